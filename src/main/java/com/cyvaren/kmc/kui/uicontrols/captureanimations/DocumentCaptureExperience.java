/*
 * Keeps a private criteria holder and hands out copies, so the criteria the base class reads
 * through criteria() and detectionSettings() change only when setCaptureCriteria is called.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guides the user to capture a document and takes the picture once the criteria are met.
 */
public class DocumentCaptureExperience extends DocumentBaseCaptureExperience {

    /**
     * Starts with default criteria until setCaptureCriteria replaces it.
     */
    private DocumentCaptureExperienceCriteriaHolder captureCriteria = new DocumentCaptureExperienceCriteriaHolder();

    public DocumentCaptureExperience(ImageCaptureView captureView) {
        super(captureView, "Fill viewable area with document", "Center document");
    }

    /**
     * Returns a copy: changes reach the experience only through setCaptureCriteria.
     */
    public DocumentCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return new DocumentCaptureExperienceCriteriaHolder(captureCriteria);
    }

    /**
     * Stores a copy, so later changes the caller makes to the argument do not reach the
     * experience.
     */
    public void setCaptureCriteria(DocumentCaptureExperienceCriteriaHolder criteria) {
        captureCriteria = new DocumentCaptureExperienceCriteriaHolder(criteria);
    }

    @Override
    protected DocumentBaseCaptureExperienceCriteriaHolder criteria() {
        return captureCriteria;
    }

    /**
     * Passes the holder's settings straight through, with no page-detection check.
     */
    @Override
    protected DocumentDetectionSettings detectionSettings() {
        return captureCriteria.getDetectionSettings();
    }

    /**
     * Writes the sampleImage field inherited from the base class.
     */
    public void setDocumentSampleImage(Bitmap image) {
        sampleImage = image;
    }
}
