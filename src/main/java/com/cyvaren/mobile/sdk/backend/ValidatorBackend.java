package com.cyvaren.mobile.sdk.backend;

/**
 * Input of ExtractionModule.provideValidatorExtractor; no member is read yet.
 */
public class ValidatorBackend {
}
