/*
 * Holds capture criteria for check documents: it adds a CheckDetectionSettings object to the
 * document base criteria. The copy constructor copies the base criteria first, then gives the copy
 * its own settings object. The glare, flash, tilt and glare-remover setters are overridden to do
 * nothing, so their getters keep returning whatever the base class holds.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;

public class CheckCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Starts with a fresh default settings object, so a holder made with the no-argument
     * constructor has settings before any setter call.
     */
    private CheckDetectionSettings checkDetectionSettings = new CheckDetectionSettings();

    public CheckCaptureExperienceCriteriaHolder() {
    }

    // construct a new object from the holder
    CheckCaptureExperienceCriteriaHolder(
            final CheckCaptureExperienceCriteriaHolder captureExperienceCriteriaHolder) {
        super(captureExperienceCriteriaHolder);

        // Builds a new settings object from the source's settings instead of reusing its
        // reference, so swapping settings on one holder later leaves the other unchanged.
        setCheckDetectionSettings(new CheckDetectionSettings(captureExperienceCriteriaHolder.getCheckDetectionSettings()));
    }

    /**
     * @param aDetectionSettings The detection settings to use for check detection
     */
    public void setCheckDetectionSettings(final CheckDetectionSettings aDetectionSettings) {
        // Keeps the given reference as is, so changes made to that object afterwards show through
        // the getter.
        checkDetectionSettings = aDetectionSettings;
    }

    /**
     * @return The current check detection settings
     */
    public CheckDetectionSettings getCheckDetectionSettings() {
        return checkDetectionSettings;
    }

    /**
     * @return Is glare detection enable for the check document being captured
     */
    @Override
    public boolean isGlareDetectionEnabled() {
        // Since the matching setter is a no-op, this always reports the base class value.
        return super.isGlareDetectionEnabled();
    }

    /**
     * Ignored so callers cannot change glare detection for checks.
     */
    @Override
    public void setGlareDetectionEnabled(final boolean enabled) {
        //Do nothing
    }

    @Override
    public double getGlareThreshold() {
        return super.getGlareThreshold();
    }

    /**
     * Ignored, so the base threshold stays in effect.
     */
    @Override
    public void setGlareThreshold(final double threshold) {
        //Do nothing
    }

    @Override
    public double getDefaultGlareThreshold() {
        return super.getDefaultGlareThreshold();
    }

    @Override
    public boolean isFlashCaptureEnabled() {
        return super.isFlashCaptureEnabled();
    }

    /**
     * Ignored, leaving flash capture as the base class set it.
     */
    @Override
    public void setFlashCaptureEnabled(final boolean enabled) {
        //Do nothing
    }

    @Override
    public void setGlareTiltAngle(final int angle) {
        //Do nothing
    }

    @Override
    public int getGlareTiltAngle() {
        return super.getGlareTiltAngle();
    }

    /**
     * Ignored, so the glare remover launch flag cannot be changed through this holder.
     */
    @Override
    public void setLaunchGlareRemoverExperience(boolean launch) {
        //DO Nothing
    }

    @Override
    public boolean isLaunchGlareRemoverExperience() {
        return super.isLaunchGlareRemoverExperience();
    }
}
