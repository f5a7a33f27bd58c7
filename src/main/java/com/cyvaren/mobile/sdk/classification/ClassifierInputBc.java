package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierBc; no member is read yet.
 */
public class ClassifierInputBc {
}
