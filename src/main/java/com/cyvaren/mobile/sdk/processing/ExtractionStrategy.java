package com.cyvaren.mobile.sdk.processing;

/**
 * Input of ExtractionModule.provideIdExtractor; no member is read yet.
 */
public class ExtractionStrategy {
}
