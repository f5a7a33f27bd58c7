package com.cyvaren.mobile.sdk.scan;

/**
 * Input of ExtractionModule.provideIdExtractor; no member is read yet.
 */
public class IdScanResultSink {
}
