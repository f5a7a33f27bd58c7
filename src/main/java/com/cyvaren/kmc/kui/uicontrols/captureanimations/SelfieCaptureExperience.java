/*
 * Sets up selfie capture on an ImageCaptureView. After the base constructor runs, members are
 * injected so faceDetector is populated. The detector is then handed to selfieDetection, and only
 * then does initBase run with the view and criteria. The one-argument form always supplies a fresh
 * default criteria holder.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

import javax.inject.Inject;

public class SelfieCaptureExperience extends SelfieBaseCaptureExperience
{
    private static final String TAG = "SelfieCaptureExperience";

    @Inject
    IFaceDetector faceDetector;

    public SelfieCaptureExperience(final ImageCaptureView captureView) {
        this(captureView, criteriaOrDefault(null));
    }

    /**
     * The order matters: _ctx is read only after super has run, faceDetector stays null until
     * injectMembers, and setFaceDetector is called before initBase so the detector is already in
     * place.
     */
    public SelfieCaptureExperience(final ImageCaptureView captureView, final SelfieCaptureExperienceCriteriaHolder criteria) {
		super(captureView, criteria);
		Injector.getInjector(_ctx.getApplicationContext()).injectMembers(this);
		selfieDetection.setFaceDetector(faceDetector);

		initBase(captureView, criteria);
    }

    @Override
	public void setCaptureCriteria(final SelfieCaptureExperienceCriteriaHolder criteria) {
        super.setCaptureCriteria(criteria);
    }

	/**
	 * Returns the argument when it is non-null, otherwise a new default holder. The one-argument
	 * constructor always passes null, so that path always gets a fresh holder.
	 */
	private static SelfieCaptureExperienceCriteriaHolder criteriaOrDefault(final SelfieCaptureExperienceCriteriaHolder criteria) {
        if (criteria != null) {
            return criteria;
        }
        else {
            return new SelfieCaptureExperienceCriteriaHolder();
        }
    }
}
