package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdField;

/**
 * The on-device IdField.
 */
public class OnDeviceIdField implements IdField {
}
