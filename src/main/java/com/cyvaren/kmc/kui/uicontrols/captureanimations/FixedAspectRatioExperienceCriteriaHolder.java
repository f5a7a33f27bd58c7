/*
 * Holds capture criteria and detection settings for fixed-aspect-ratio capture. It turns roll and
 * pitch checks off and uses a glare default of 0.018, or 0.012 on devices flagged in Utility. It
 * also keeps orientation checking as captureCriteria holds it by ignoring the setter.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

public class FixedAspectRatioExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    private FixedAspectRatioDetectionSettings detectionSettings = new FixedAspectRatioDetectionSettings();

    // A lower default glare threshold is used on the listed devices
    private final double defaultGlareThreshold = ((!Utility.IS_LG_G4 && !Utility.IS_MOTO_G_5S_PLUS &&
            !Utility.IS_ONE_PLUS_6 && !Utility.IS_MOTO_G3 && !Utility.IS_LG_G &&
            !Utility.IS_MOTO_Z)) ? 0.018 : 0.012;

    public FixedAspectRatioExperienceCriteriaHolder() {
        super();
        // Runs after super(), so these defaults and the glare value below take effect once base
        // construction is done.
        captureCriteria.setRollThresholdEnabled(false);
        captureCriteria.setPitchThresholdEnabled(false);
        captureCriteria.setGlareThreshold(defaultGlareThreshold);
    }

    FixedAspectRatioExperienceCriteriaHolder(FixedAspectRatioExperienceCriteriaHolder criteria) {
        super(criteria);
        // Makes a new settings object from the source's settings rather than sharing its
        // reference.
        setDetectionSettings(new FixedAspectRatioDetectionSettings(criteria.getDetectionSettings()));
    }

    public void setDetectionSettings(FixedAspectRatioDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    public FixedAspectRatioDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }

    @Override
    public boolean isOrientationEnabled() {
        // Reads captureCriteria directly; since setOrientationEnabled ignores its argument, the
        // result stays whatever the criteria object holds.
        return captureCriteria.isOrientationEnabled();
    }

    @Override
    public double getDefaultGlareThreshold() {
        return defaultGlareThreshold;
    }

    @Override
    public void setOrientationEnabled(boolean isOrientationEnabled) {

    }
}
