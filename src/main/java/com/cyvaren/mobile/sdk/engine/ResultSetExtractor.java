package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * An IdExtractor as such (ExtractionModule.provideResultSetExtractor).
 */
public interface ResultSetExtractor extends IdExtractor {
}
