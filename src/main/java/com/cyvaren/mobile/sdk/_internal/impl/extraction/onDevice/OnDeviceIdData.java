package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdData;

/**
 * The on-device IdData.
 */
public class OnDeviceIdData implements IdData {
}
