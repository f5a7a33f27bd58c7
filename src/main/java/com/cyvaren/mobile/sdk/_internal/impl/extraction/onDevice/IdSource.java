package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Input of ExtractionModule.provideSourceIdExtractor; no member is read yet.
 */
public class IdSource {
}
