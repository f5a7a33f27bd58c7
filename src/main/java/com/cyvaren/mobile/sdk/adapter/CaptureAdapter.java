package com.cyvaren.mobile.sdk.adapter;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;

import javax.inject.Inject;

/**
 * Connects a capture screen to the capture controller; it holds the detection settings of the screen.
 */
public class CaptureAdapter implements CaptureEventHandler {
    private DocumentDetectionSettings detectionSettings;

    @Inject
    public CaptureAdapter() {
    }

    public void setDocumentDetectionSettings(DocumentDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    @Override
    public DocumentDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }
}
