package com.cyvaren.mobile.sdk._internal.capture;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public interface CaptureEventHandler {
    /** The detection settings of the screen, read for each frame. */
    DocumentDetectionSettings getDetectionSettings();
}
