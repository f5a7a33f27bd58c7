/*
 * Extract screen for ID documents: it injects an IdExtractor, gives it the screen's extraction
 * parameters and installs it as the extract step.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

/**
 * Extract screen for an ID document.
 */
public class IdExtractActivity extends ExtractActivity<IdExtractorResponse> {
    @Inject
    IdExtractor extractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so that the extractor field is set before anything else
        // runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        // The parameters are set before setExtract, so they are in place when the extractor is
        // handed over.
        extractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }
}
