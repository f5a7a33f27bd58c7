/*
 * Sets up the check capture screen. The injected presenter and overlay are filled first, then the
 * base activity is created, the capture parameters are read, and the overlay gets its instruction
 * texts. A CheckDetectionSettings object collects the side to detect. For a back side whose
 * reverse image is in storage, it also collects a target aspect ratio. The settings go to the
 * presenter after the base controller is initialised, and the sample image and camera options are
 * chosen last from the side.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;
import com.cyvaren.mobile.sdk.resources.ImageResources;
import com.cyvaren.mobile.sdk.resources.StringResources;

import javax.inject.Inject;

public class CheckCaptureActivity extends CaptureActivity {

	@Inject
	CapturePresenter presenter;

	private final CheckDetectionSettings detectionSettings = new CheckDetectionSettings();
	private CheckParameters checkParameters = null;

	@Inject
	IOverlayView overlayView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any use of presenter or overlayView, since only injection sets those
		// fields.
		Injector.getInjector(this).inject(this);

		super.onCreate(savedInstanceState);

		// Kept in a field so configureCameraView can read the side later; a parameters object of
		// another type would throw ClassCastException here.
		checkParameters = (CheckParameters) getParameters(savedInstanceState);
		overlayView.setUserInstructionMessage(StringResources.getString(getApplication(), "cap_guide_fill_with_check"));
		overlayView.setUserInstructionMessageTextSize(32);
		overlayView.setCenterMessage(StringResources.getString(getApplication(), "cap_guide_center_check"));

		CheckParameters params = (CheckParameters) getParameters(savedInstanceState);
		detectionSettings.setSide(params.side);

		if (CheckSide.BACK.equals(params.side) && params.reverseSideCheck != null) {
			if (imageStorage.getImage(params.reverseSideCheck.processedImageId) != null) {
				// match the target frame to the other side's aspect ratio (always >= 1)
				Bitmap bmp = imageStorage.getImage(params.reverseSideCheck.processedImageId);
				// The ratio is normalised to at least 1, so orientation does not matter: a
				// 600x1500 image gives 0.4, which is inverted to 2.5, the same as a 1500x600
				// image.
				double ratio = (double) bmp.getWidth() / (double) bmp.getHeight();
				if (!(ratio > 1.0)) {
					ratio = 1 / ratio;
				}
				detectionSettings.setTargetFrameAspectRatio(ratio);
				detectionSettings.setAspectRatioFraction(0.1);
			}
		}
		initController(overlayView, presenter);
		presenter.setDetectionSettings(detectionSettings);
		showDocumentSampleImage();
		configureCameraView();
	}

	private void configureCameraView() {
        // Only a front side turns on video frames; a back side, null parameters or a null side
        // leave the camera view as it is.
        if (checkParameters != null) {
            if (CheckSide.FRONT.equals(checkParameters.side)) {
                getCameraView().setUseVideoFrame(true);
            }
        }
	}

	private void showDocumentSampleImage() {
		// Any side other than BACK, null included, shows the front sample image.
		if (CheckSide.BACK.equals(detectionSettings.getSide())) {
			overlayView.setDocumentSampleImage(ImageResources.getImage(this, "ic_demo_check_back"));
		} else {
			overlayView.setDocumentSampleImage(ImageResources.getImage(this, "ic_demo_check_front"));
		}
	}
}
