package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifier; no member is read yet.
 */
public class ClassifierInputAu {
}
