package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionBundle;

/**
 * Reads IDs with the models of one bundle (ExtractionModule.provideBundleIdExtractor).
 */
public class BundleIdExtractor {
    private final ExtractionBundle extractionBundle;

    public BundleIdExtractor(ExtractionBundle extractionBundle) {
        this.extractionBundle = extractionBundle;
    }
}
