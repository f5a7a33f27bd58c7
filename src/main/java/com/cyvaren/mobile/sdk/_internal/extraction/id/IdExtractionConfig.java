package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Input of ExtractionModule.provideExtractionEngine, provideFieldExtractor and provideValidatorExtractor; no member is read yet.
 */
public class IdExtractionConfig {
}
