package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideAoResult; no member is read yet.
 */
public class AoInput {
}
