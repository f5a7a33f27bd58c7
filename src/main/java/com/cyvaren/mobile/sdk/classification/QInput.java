package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideQResult; no member is read yet.
 */
public class QInput {
}
