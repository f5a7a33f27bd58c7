package com.cyvaren.mobile.sdk.backend;

/**
 * Input of ExtractionModule.provideCardExtractor; no member is read yet.
 */
public class CardBackend {
}
