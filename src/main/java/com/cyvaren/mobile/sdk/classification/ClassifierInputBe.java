package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierBe; no member is read yet.
 */
public class ClassifierInputBe {
}
