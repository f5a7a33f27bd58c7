package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * An IdExtractor as such (ExtractionModule.provideFilterExtractor).
 */
public interface FilterExtractor extends IdExtractor {
}
