package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Input of ExtractionModule.provideExtractionId; no member is read yet.
 */
public class ExtractionInput {
}
