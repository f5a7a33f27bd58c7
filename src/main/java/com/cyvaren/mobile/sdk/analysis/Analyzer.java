/*
 * Holds the AnalyzerSource it is constructed from in a final field, fixed for the lifetime of the
 * object.
 */
package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.mobile.sdk.scoring.AnalyzerSource;

/**
 * Built from its source by ExtractionModule.provideAnalyzer.
 */
public class Analyzer {
    private final AnalyzerSource analyzerSource;

    public Analyzer(AnalyzerSource analyzerSource) {
        this.analyzerSource = analyzerSource;
    }
}
