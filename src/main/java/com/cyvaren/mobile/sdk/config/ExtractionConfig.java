package com.cyvaren.mobile.sdk.config;

/**
 * Input of ExtractionModule.provideIdExtractor; no member is read yet.
 */
public class ExtractionConfig {
}
