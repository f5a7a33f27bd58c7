package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Input of ExtractionModule.provideExtractionEngine; no member is read yet.
 */
public class OnDeviceEngineConfig {
}
