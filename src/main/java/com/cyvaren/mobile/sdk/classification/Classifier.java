package com.cyvaren.mobile.sdk.classification;

/**
 * Given by ExtractionModule.provideClassifier(ClassifierImpl).
 */
public interface Classifier {
}
