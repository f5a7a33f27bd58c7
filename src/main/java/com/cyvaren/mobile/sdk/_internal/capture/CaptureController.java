package com.cyvaren.mobile.sdk._internal.capture;

import android.view.View;

import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

public interface CaptureController {
    void init(IOverlayView overlayView, CaptureEventHandler eventHandler);

    CaptureView getCaptureView();

    /** The preview with the overlay over it, to show as the screen. */
    View getView();
}
