package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdRecord;

/**
 * The on-device IdRecord.
 */
public class OnDeviceIdRecord implements IdRecord {
}
