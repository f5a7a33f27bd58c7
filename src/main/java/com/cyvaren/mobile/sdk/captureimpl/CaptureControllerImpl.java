package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs a capture screen: its camera view, its overlay and the handler of its capture events. The
 * camera view is made when first asked for.
 */
public class CaptureControllerImpl implements CaptureController {
    private final Provider<CaptureView> captureViewProvider;
    private CaptureView captureView;
    private IOverlayView overlayView;
    private CaptureEventHandler eventHandler;

    @Inject
    public CaptureControllerImpl(Provider<CaptureView> captureViewProvider) {
        this.captureViewProvider = captureViewProvider;
    }

    @Override
    public void init(IOverlayView overlayView, CaptureEventHandler eventHandler) {
        this.overlayView = overlayView;
        this.eventHandler = eventHandler;
    }

    @Override
    public CaptureView getCaptureView() {
        if (captureView == null) {
            captureView = captureViewProvider.get();
        }
        return captureView;
    }
}
