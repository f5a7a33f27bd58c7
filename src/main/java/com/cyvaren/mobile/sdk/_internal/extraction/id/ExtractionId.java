/*
 * Keeps the ExtractionInput it is built with in a private final field, set once by the
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionInput;

/**
 * Built from its input by ExtractionModule.provideExtractionId.
 */
public class ExtractionId {
    private final ExtractionInput extractionInput;

    public ExtractionId(ExtractionInput extractionInput) {
        this.extractionInput = extractionInput;
    }
}
