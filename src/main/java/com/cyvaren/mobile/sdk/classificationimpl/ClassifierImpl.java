package com.cyvaren.mobile.sdk.classificationimpl;

import com.cyvaren.mobile.sdk.classification.Classifier;

/**
 * The Classifier of the on-device graph.
 */
public class ClassifierImpl implements Classifier {
}
