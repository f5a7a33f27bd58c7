package com.cyvaren.mobile.sdk.classification;

/**
 * Input of ExtractionModule.provideBkResult; no member is read yet.
 */
public class BkInput {
}
