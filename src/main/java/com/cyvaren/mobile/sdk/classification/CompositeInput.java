package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideComposite; no member is read yet.
 */
public class CompositeInput {
}
