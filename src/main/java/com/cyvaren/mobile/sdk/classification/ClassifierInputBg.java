package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideClassifierBg; no member is read yet.
 */
public class ClassifierInputBg {
}
