/*
 * Capture event handler that gives every caller the same default DocumentDetectionSettings.
 */
package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;

import javax.inject.Inject;

/**
 * A capture event handler that detects with the default detection settings.
 */
public class CaptureEventHandlerImpl implements CaptureEventHandler {
    /**
     * Made once per handler and never null, so CaptureControllerImpl runs detection on each frame
     * until it captures.
     */
    private final DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

    @Inject
    public CaptureEventHandlerImpl() {
    }

    @Override
    public DocumentDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }
}
