package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;

/**
 * The IdExtractor that ExtractionModule composes from its parts (an inner extractor and a scan
 * setting, a backend and its config, a document and a classifier input, or one input).
 */
final class OnDeviceIdExtractor implements IdExtractor {
    private final Object[] parts;

    OnDeviceIdExtractor(Object... parts) {
        this.parts = parts;
    }
}
