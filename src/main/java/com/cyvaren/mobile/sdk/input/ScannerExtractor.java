package com.cyvaren.mobile.sdk.input;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * An IdExtractor as such (ExtractionModule.provideScannerExtractor).
 */
public interface ScannerExtractor extends IdExtractor {
}
