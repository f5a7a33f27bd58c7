/*
 * Runs the bill workflow in two steps. It starts BillCaptureActivity with the injected bill
 * parameters; when that screen returns an image id, it stores the id in its own intent, which
 * makes hasImage true for the extract step of the base class. The Extractor installed here reads
 * the extraction parameters at each call and, through choose, picks the client, the URL property
 * and the JSON error reader together. A single RttiBillExtractor reads every answer, since its
 * deserializer tells KTA JSON from other JSON.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The bill workflow: capture of a bill (BillCaptureActivity), then its extraction, with the bill
 * parameters, on the RTTI or KTA server that they choose. It ends with the Bill (extra
 * CaptureActivity.RESULT), or with the error of either step.
 */
public class BillWorkflowActivity extends ExtractActivity<Bill> {
    /**
     * Set by the injector at the top of onCreate, and also sent to the capture screen as its
     * parameters.
     */
    @Inject
    @Named("_com.cyvaren.mobile.sdk.capture.bill_parameters_")
    IParameters _parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that _parameters is filled before the capture start below and
        // before any extract call reads it.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        setExtract(new Extractor() {
            @Override
            public void extract(Image image) {
                // Read at each extract call, not at creation, so the extraction type in force when
                // the image arrives decides the server.
                ExtractionParameters parameters = _parameters.getExtractionParameters();
                // This one instance serves three roles: the RTTI server, the third server
                // candidate, and the reader of the answer whichever server replies.
                RttiBillExtractor rtti = new RttiBillExtractor(new ImageToByteArrayImpl());
                // Every choose call lists its candidates in the same order (RTTI, KTA, then RTTI
                // again), so the server, the URL property key and the error reader stay in step.
                // Both clients are built on every call, though only one is used.
                extract(choose(parameters, rtti, new KtaBillExtractor(new KtaSessionIdProviderFactory(), new ImageToByteArrayImpl()), rtti),
                        System.getProperty(choose(parameters, ExtractionParameters.RTTI_URL, ExtractionParameters.KTA_URL, ExtractionParameters.RTTI_URL), ""),
                        rtti, choose(parameters, new RttiJsonExactionHelper(), new KtaJsonExactionHelper(), new RttiJsonExactionHelper())::error, image);
            }
        });
        // Capture starts only on first creation; a recreated activity has non-null saved state, so
        // it does not open a second capture screen.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, BillCaptureActivity.class).putExtra(CaptureActivity.PARAMETERS, _parameters), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, such as a cancel, is passed on with its data, and the workflow
        // ends without extraction.
        if (resultCode != RESULT_OK) {
            setResult(resultCode, data);
            finish();
        } else {
            // Copying the id into this activity's intent makes hasImage return true; data is read
            // here without a null check.
            getIntent().putExtra(CaptureActivity.IMAGE_ID, data.getStringExtra(CaptureActivity.IMAGE_ID));
        }
    }

    @Override
    protected boolean hasImage() {
        return getIntent().hasExtra(CaptureActivity.IMAGE_ID);
    }
}
