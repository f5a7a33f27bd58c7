package com.cyvaren.mobile.sdk.adapter;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;

import javax.inject.Inject;

/**
 * Connects a capture screen to the capture controller; it holds the detection settings of the screen.
 */
public class PassportCaptureAdapter implements CaptureEventHandler {
    private PassportDetectionSettings detectionSettings;

    @Inject
    public PassportCaptureAdapter() {
    }

    public void setDetectionSettings(PassportDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    @Override
    public PassportDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }
}
