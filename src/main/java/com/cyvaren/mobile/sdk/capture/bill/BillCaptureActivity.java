/*
 * Sets up the bill capture screen. It injects its dependencies, runs the base activity setup,
 * gives the injected adapter a new detection settings object, and then starts the base controller
 * with the overlay view and that adapter.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.adapter.CaptureAdapter;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import javax.inject.Inject;

public class BillCaptureActivity extends CaptureActivity {
    /**
     * Built once in the constructor with default settings and handed to the adapter on each
     * onCreate, so it lasts as long as the activity instance does.
     */
    private final DocumentDetectionSettings detectionSettings;

    @Inject
    IOverlayView frameView;

    @Inject
    CaptureAdapter adapter;

    public BillCaptureActivity() {
        this.detectionSettings = new DocumentDetectionSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        this.adapter.setDocumentDetectionSettings(this.detectionSettings);
        super.initController(this.frameView, this.adapter);
    }
}
