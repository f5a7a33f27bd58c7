package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import javax.inject.Inject;

/**
 * Base of the capture screens: the camera preview with an overlay, driven by the capture
 * controller. A screen is started with its IParameters in the extra PARAMETERS.
 */
public abstract class CaptureActivity extends Activity {
    public static final String PARAMETERS = "_com.cyvaren.mobile.sdk.capture_parameters_";

    @Inject
    PermissionChecker permissionChecker;

    @Inject
    IImageStorage imageStorage;

    @Inject
    ImageParamsStore imageParamsStore;

    @Inject
    CaptureController captureController;

    @Inject
    ButtonsBarView buttonsBarView;

    @Inject
    StringIdGenerator stringIdGenerator;

    /**
     * The parameters saved with the screen, else those it was started with.
     */
    protected IParameters getParameters(Bundle savedInstanceState) {
        return parameters(this, savedInstanceState);
    }

    static IParameters parameters(Activity activity, Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState != null ? savedInstanceState : activity.getIntent().getExtras();
        return bundle == null ? null : (IParameters) bundle.getSerializable(PARAMETERS);
    }

    /**
     * Hands the screen's overlay and its event handler to the capture controller.
     */
    protected void initController(IOverlayView overlayView, CaptureEventHandler eventHandler) {
        captureController.init(overlayView, eventHandler);
    }

    protected CaptureView getCameraView() {
        return captureController.getCaptureView();
    }
}
