package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierAw; no member is read yet.
 */
public class ClassifierInputAw {
}
