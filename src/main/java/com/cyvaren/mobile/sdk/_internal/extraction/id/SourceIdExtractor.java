/*
 * Keeps the IdSource it is built with in a private final field, set once by the constructor.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.IdSource;

/**
 * Built from its source by ExtractionModule.provideSourceIdExtractor.
 */
public class SourceIdExtractor {
    private final IdSource idSource;

    public SourceIdExtractor(IdSource idSource) {
        this.idSource = idSource;
    }
}
