package com.cyvaren.mobile.sdk._internal;

/**
 * Input of ExtractionModule.provideExtractionEngine, provideFieldExtractor and provideValidatorExtractor; no member is read yet.
 */
public class ExtractionContext {
}
