package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Input of ExtractionModule.provideResultEngine; no member is read yet.
 */
public class ResultEngineSource {
}
