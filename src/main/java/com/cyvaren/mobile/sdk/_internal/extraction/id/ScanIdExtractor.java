package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Input of ExtractionModule.provideIdExtractor; no member is read yet.
 */
public class ScanIdExtractor {
}
