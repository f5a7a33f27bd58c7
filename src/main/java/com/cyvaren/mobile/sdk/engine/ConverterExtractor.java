package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * An IdExtractor as such (ExtractionModule.provideConverterExtractor).
 */
public interface ConverterExtractor extends IdExtractor {
}
