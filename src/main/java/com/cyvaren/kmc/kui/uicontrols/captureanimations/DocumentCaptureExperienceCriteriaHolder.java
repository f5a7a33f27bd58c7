/*
 * Holds capture criteria and document detection settings for ordinary document capture. It picks a
 * default glare threshold at construction according to device flags in Utility and keeps flash
 * capture at the base class value.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

public class DocumentCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Starts as a new default object, so the getter returns null only if null is set explicitly.
     */
    private DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

    // A lower default glare threshold is used on the listed devices
    private final double defaultGlareThreshold = ((!Utility.IS_LG_G4 && !Utility.IS_MOTO_G_5S_PLUS &&
            !Utility.IS_ONE_PLUS_6 && !Utility.IS_MOTO_G3 && !Utility.IS_LG_G &&
            !Utility.IS_MOTO_Z)) ? DEFAULT_GLARE_THRESHOLD : 0.012;

    public DocumentCaptureExperienceCriteriaHolder() {
        super();
        // Field initializers run only after super() returns, so the device-specific threshold is
        // ready here when it is applied to captureCriteria.
        captureCriteria.setGlareThreshold(defaultGlareThreshold);
    }

    DocumentCaptureExperienceCriteriaHolder(DocumentCaptureExperienceCriteriaHolder criteria) {
        super(criteria);
        // Builds a new settings object from the source's settings instead of taking its reference.
        setDetectionSettings(new DocumentDetectionSettings(criteria.getDetectionSettings()));
    }

    public void setDetectionSettings(DocumentDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    public DocumentDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }

    @Override
    public double getDefaultGlareThreshold() {
        return defaultGlareThreshold;
    }

    //Hide flash behavior in this class, don't allow to change
    @Override
    public boolean isFlashCaptureEnabled() {
        return super.isFlashCaptureEnabled();
    }

    @Override
    public void setFlashCaptureEnabled(boolean flashCaptureEnabled) {
    }
}
