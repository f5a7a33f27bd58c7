package com.cyvaren.mobile.sdk.engine;

/**
 * Given by ExtractionModule.provideIdEngine(OnDeviceEngine).
 */
public interface IdEngine {
}
