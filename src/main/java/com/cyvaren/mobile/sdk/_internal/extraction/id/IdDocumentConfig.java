package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Input of ExtractionModule.provideCardExtractor and provideDocumentExtractor; no member is read yet.
 */
public class IdDocumentConfig {
}
