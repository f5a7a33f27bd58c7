/*
 * Activity that runs passport extraction: it is injected, configures the injected extractor with
 * parameters from getParameters, and registers it with the base activity.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

public class PassportExtractActivity extends ExtractActivity<PassportExtractorResponse> {

    public static final String PASSPORT_EXTRACT = "_passport_extract_";

    @Inject
    PassportExtractor extractor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Injection comes before super.onCreate, so fields the base class receives are already set
        // when it runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        extractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }

}
