package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierBa; no member is read yet.
 */
public class ClassifierInputBa {
}
