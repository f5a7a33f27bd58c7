package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guides the user to fill a frame of fixed aspect ratio and takes the picture once the criteria are met.
 */
public class FixedAspectRatioCaptureExperience extends DocumentBaseCaptureExperience {

    private FixedAspectRatioExperienceCriteriaHolder captureCriteria = new FixedAspectRatioExperienceCriteriaHolder();

    public FixedAspectRatioCaptureExperience(ImageCaptureView captureView) {
        super(captureView, "Fit the document inside the frame", "Center document");
    }

    /**
     * Returns a copy: changes reach the experience only through setCaptureCriteria.
     */
    public FixedAspectRatioExperienceCriteriaHolder getCaptureCriteria() {
        return new FixedAspectRatioExperienceCriteriaHolder(captureCriteria);
    }

    public void setCaptureCriteria(FixedAspectRatioExperienceCriteriaHolder criteria) {
        captureCriteria = new FixedAspectRatioExperienceCriteriaHolder(criteria);
    }

    public void setDocumentSampleImage(Bitmap image) {
        sampleImage = image;
    }
}
