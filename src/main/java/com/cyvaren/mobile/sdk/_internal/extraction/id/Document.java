/*
 * Keeps the ExtractionSource it is built with in a private final field, set once by the
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionSource;

/**
 * Built from its source by ExtractionModule.provideDocument.
 */
public class Document {
    private final ExtractionSource extractionSource;

    public Document(ExtractionSource extractionSource) {
        this.extractionSource = extractionSource;
    }
}
