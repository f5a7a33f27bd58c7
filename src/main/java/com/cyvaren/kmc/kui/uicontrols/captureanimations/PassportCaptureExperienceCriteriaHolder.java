/*
 * Holds capture criteria for passports. It inherits the document criteria and adds a
 * PassportDetectionSettings object, and it pins glare behavior by turning every glare setter into
 * a no-op. The glare getters pass straight through to the base class, so they report whatever
 * values the base held before any of these setters could act.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;

public class PassportCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {
    /**
     * Starts with a default settings object, so the getter returns non-null unless
     * setDetectionSettings is later given null.
     */
    private PassportDetectionSettings passportDetectionSettings = new PassportDetectionSettings();

    public PassportCaptureExperienceCriteriaHolder(){
        super();
    }

    /**
     * Builds a new PassportDetectionSettings from the source holder's settings instead of sharing
     * its reference, so the two holders never point at the same settings object.
     */
    public PassportCaptureExperienceCriteriaHolder(PassportCaptureExperienceCriteriaHolder otherInstance) {
        super(otherInstance);
        setDetectionSettings(new PassportDetectionSettings(otherInstance.getPassportDetectionSettings()));
    }

	/**
	 * Stores the reference as given, without copying; null is accepted.
	 */
	public void setDetectionSettings(final PassportDetectionSettings detectionSettings) {
        this.passportDetectionSettings = detectionSettings;
    }

    public PassportDetectionSettings getPassportDetectionSettings() {
        return this.passportDetectionSettings;
    }

    @Override
    public boolean isGlareDetectionEnabled() {
        return super.isGlareDetectionEnabled();
    }

    @Override
    public boolean isLaunchGlareRemoverExperience() {
        return super.isLaunchGlareRemoverExperience();
    }

    @Override
    public int getGlareTiltAngle() {
        return super.getGlareTiltAngle();
    }

    @Override
    public double getGlareThreshold() {
        return super.getGlareThreshold();
    }

    @Override
    public double getDefaultGlareThreshold() {
        return super.getDefaultGlareThreshold();
    }

    // Glare settings cannot be changed for passport capture.
    @Override
    public void setGlareDetectionEnabled(boolean enabled) {
    }

    @Override
    public void setGlareThreshold(double value) {
    }

    @Override
    public void setGlareTiltAngle(int value) {
    }

    @Override
    public void setLaunchGlareRemoverExperience(boolean enabled) {
    }
}
