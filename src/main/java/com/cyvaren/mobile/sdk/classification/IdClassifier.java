package com.cyvaren.mobile.sdk.classification;

/**
 * Given by ExtractionModule.provideIdClassifier(IdClassifierImpl).
 */
public interface IdClassifier {
}
