package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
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

    @Override
    protected DocumentBaseCaptureExperienceCriteriaHolder criteria() {
        return captureCriteria;
    }

    /** The frame's centre, aspect ratio and padding, when page detection is on. */
    @Override
    protected DocumentDetectionSettings detectionSettings() {
        if (!captureCriteria.isPageDetectionEnabled()) {
            return null;
        }
        DocumentDetectionSettings settings = new DocumentDetectionSettings();
        settings.setCenterPoint(captureCriteria.getDetectionSettings().getCenterPoint());
        settings.setTargetFrameAspectRatio(captureCriteria.getDetectionSettings().getTargetFrameAspectRatio());
        settings.setTargetFramePaddingPercent(captureCriteria.getDetectionSettings().getTargetFramePaddingPercent());
        return settings;
    }

    public void setDocumentSampleImage(Bitmap image) {
        sampleImage = image;
    }
}
