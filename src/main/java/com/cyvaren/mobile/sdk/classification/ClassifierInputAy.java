package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierAy; no member is read yet.
 */
public class ClassifierInputAy {
}
