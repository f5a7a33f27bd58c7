/*
 * Keeps the ResultEngineSource it is built from in a final field.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ResultEngineSource;

/**
 * Built from its source by ExtractionModule.provideResultEngine.
 */
public class ResultEngine {
    private final ResultEngineSource resultEngineSource;

    public ResultEngine(ResultEngineSource resultEngineSource) {
        this.resultEngineSource = resultEngineSource;
    }
}
