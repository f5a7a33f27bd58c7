package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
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
    /** Result extras: the id of the stored image (also what an extract screen takes), an extract screen's
     *  response, and the error a screen ends with (RESULT_CANCELED). */
    public static final String IMAGE_ID = "_com.cyvaren.mobile.sdk.capture_image_id_";
    public static final String RESULT = "_com.cyvaren.mobile.sdk.capture_result_";
    public static final String ERROR = "_com.cyvaren.mobile.sdk.capture_error_";

    @Inject
    PermissionChecker permissionChecker;

    @Inject
    protected IImageStorage imageStorage;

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
     * Hands the screen's overlay and its event handler to the capture controller and shows its
     * preview; the picture it captures is stored and its id is the screen's result. Without a
     * licence the controller's detector refuses, and the screen ends with that error.
     */
    protected void initController(IOverlayView overlayView, CaptureEventHandler eventHandler) {
        try {
            captureController.init(overlayView, eventHandler);
        } catch (KmcRuntimeException e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, e));
            finish();
            return;
        }
        setContentView(captureController.getView());
        getCameraView().addOnImageCapturedListener(event -> {
            String id = stringIdGenerator.generate();
            imageStorage.putImage(id, event.getImage().getImageBitmap());
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_ID, id));
            finish();
        });
    }

    protected CaptureView getCameraView() {
        return captureController.getCaptureView();
    }
}
