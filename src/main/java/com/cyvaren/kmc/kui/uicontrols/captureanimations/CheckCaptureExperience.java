package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guides the user to capture one side of a check and takes the picture once the criteria are met.
 */
public class CheckCaptureExperience extends DocumentBaseCaptureExperience {

    private CheckCaptureExperienceCriteriaHolder captureCriteria = new CheckCaptureExperienceCriteriaHolder();

    public CheckCaptureExperience(ImageCaptureView captureView) {
        super(captureView, "Fill viewable area with check", "Center check");
    }

    /**
     * Returns a copy: changes reach the experience only through setCaptureCriteria.
     */
    public CheckCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return new CheckCaptureExperienceCriteriaHolder(captureCriteria);
    }

    public void setCaptureCriteria(CheckCaptureExperienceCriteriaHolder criteria) {
        captureCriteria = new CheckCaptureExperienceCriteriaHolder(criteria);
    }

    @Override
    protected DocumentBaseCaptureExperienceCriteriaHolder criteria() {
        return captureCriteria;
    }

    @Override
    protected DocumentDetectionSettings detectionSettings() {
        return captureCriteria.getCheckDetectionSettings();
    }

    public void setCheckSampleImage(Bitmap image) {
        sampleImage = image;
    }
}
