package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guides the user to capture a passport page and takes the picture once the criteria are met.
 */
public class PassportCaptureExperience extends DocumentBaseCaptureExperience {

    private PassportCaptureExperienceCriteriaHolder captureCriteria = new PassportCaptureExperienceCriteriaHolder();

    public PassportCaptureExperience(ImageCaptureView captureView) {
        super(captureView, "Fill viewable area with passport", "Center passport");
    }

    /**
     * Returns a copy: changes reach the experience only through setCaptureCriteria.
     */
    public PassportCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return new PassportCaptureExperienceCriteriaHolder(captureCriteria);
    }

    public void setCaptureCriteria(PassportCaptureExperienceCriteriaHolder criteria) {
        captureCriteria = new PassportCaptureExperienceCriteriaHolder(criteria);
    }

    @Override
    protected DocumentBaseCaptureExperienceCriteriaHolder criteria() {
        return captureCriteria;
    }

    @Override
    protected DocumentDetectionSettings detectionSettings() {
        return captureCriteria.getPassportDetectionSettings();
    }

    public void setPassportSampleImage(Bitmap image) {
        sampleImage = image;
    }
}
