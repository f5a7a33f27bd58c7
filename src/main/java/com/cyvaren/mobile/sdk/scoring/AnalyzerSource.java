package com.cyvaren.mobile.sdk.scoring;

/**
 * Input of ExtractionModule.provideAnalyzer; no member is read yet.
 */
public class AnalyzerSource {
}
