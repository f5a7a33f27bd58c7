package com.cyvaren.mobile.sdk.classificationimpl;

import com.cyvaren.mobile.sdk.classification.IdClassifier;

/**
 * The IdClassifier of the on-device graph.
 */
public class IdClassifierImpl implements IdClassifier {
}
