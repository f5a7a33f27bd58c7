package com.cyvaren.mobile.sdk.captureimpl;

import android.graphics.ImageFormat;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;
import com.cyvaren.mobile.sdk._internal.impl.event.DetectionEvent;
import com.cyvaren.mobile.sdk._internal.impl.view.OutlineOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs a capture screen: its camera view, its overlay and the handler of its capture events. Each
 * preview frame goes to the document detector with the handler's detection settings; a detected
 * document is posted on the bus (the outline overlay draws it) and captured once. The camera view
 * is made when first asked for.
 */
public class CaptureControllerImpl implements CaptureController {
    private final Provider<CaptureView> captureViewProvider;
    private final Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;
    private final Bus bus;
    private CaptureView captureView;
    private IOverlayView overlayView;
    private CaptureEventHandler eventHandler;
    private IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector;
    private boolean captured;

    @Inject
    public CaptureControllerImpl(Provider<CaptureView> captureViewProvider,
                                 Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider, Bus bus) {
        this.captureViewProvider = captureViewProvider;
        this.detectorProvider = detectorProvider;
        this.bus = bus;
    }

    /** Makes the document detector first: it checks the licence, and throws the licence error when there is none. */
    @Override
    public void init(IOverlayView overlayView, CaptureEventHandler eventHandler) {
        this.detector = detectorProvider.get();
        this.overlayView = overlayView;
        this.eventHandler = eventHandler;
        getCaptureView().addPreviewFrameListener(this::detect);
    }

    private void detect(byte[] nv21, int width, int height) {
        DocumentDetectionSettings settings = eventHandler.getDetectionSettings();
        DocumentDetectionResult result = settings == null || captured ? null : detector.detect(settings, nv21, width, height);
        if (result != null) {
            bus.post(new DetectionEvent(result.getBounds(), new DataGPUFrame(nv21, ImageFormat.NV21, width, height)));
            captured = true;
            captureView.forceTakePicture();
        }
    }

    @Override
    public CaptureView getCaptureView() {
        if (captureView == null) {
            captureView = captureViewProvider.get();
        }
        return captureView;
    }

    @Override
    public View getView() {
        View preview = (View) getCaptureView();
        FrameLayout layout = new FrameLayout(preview.getContext());
        layout.addView(preview);
        layout.addView(new OutlineOverlayView(preview.getContext(), null, 0, bus));
        layout.addView((View) overlayView);
        return layout;
    }
}
