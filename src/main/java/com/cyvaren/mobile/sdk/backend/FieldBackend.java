package com.cyvaren.mobile.sdk.backend;

/**
 * Input of ExtractionModule.provideFieldExtractor; no member is read yet.
 */
public class FieldBackend {
}
