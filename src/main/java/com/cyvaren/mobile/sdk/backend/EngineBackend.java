package com.cyvaren.mobile.sdk.backend;

/**
 * Input of ExtractionModule.provideExtractionEngine; no member is read yet.
 */
public class EngineBackend {
}
