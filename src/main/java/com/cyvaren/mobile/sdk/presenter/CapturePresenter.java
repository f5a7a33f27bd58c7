package com.cyvaren.mobile.sdk.presenter;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;

import javax.inject.Inject;

/**
 * Connects a capture screen to the capture controller; it holds the detection settings of the screen.
 */
public class CapturePresenter implements CaptureEventHandler {
    private CheckDetectionSettings detectionSettings;

    @Inject
    public CapturePresenter() {
    }

    public void setDetectionSettings(CheckDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    @Override
    public CheckDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }
}
