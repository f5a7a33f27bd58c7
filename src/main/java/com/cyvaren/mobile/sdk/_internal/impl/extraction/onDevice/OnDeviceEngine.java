package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.IdEngine;

/**
 * The on-device IdEngine.
 */
public class OnDeviceEngine implements IdEngine {
}
