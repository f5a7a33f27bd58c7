package com.cyvaren.mobile.sdk.backend;

/**
 * Input of ExtractionModule.provideDocumentExtractor; no member is read yet.
 */
public class DocumentBackend {
}
