package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * An IdExtractor as such (ExtractionModule.provideMatcherExtractor).
 */
public interface MatcherExtractor extends IdExtractor {
}
