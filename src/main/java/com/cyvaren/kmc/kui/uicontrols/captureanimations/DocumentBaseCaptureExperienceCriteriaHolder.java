/*
 * Holds a capture-criteria set and exposes it through public getters and setters. The set lives in
 * one nested CaptureCriteria object that starts from field defaults. The copy constructor gives
 * the new holder its own CaptureCriteria, so later changes to either holder do not reach the
 * other. Some setters write a field directly and others call a CaptureCriteria method, but each
 * one only stores the value.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The capture criteria the document, check, passport and fixed-aspect-ratio experiences share:
 * when the device is held still and level enough, focused and free of glare to take a picture.
 */
public class DocumentBaseCaptureExperienceCriteriaHolder {

    /**
     * Starting value of glareThreshold and the value getDefaultGlareThreshold returns, so a caller
     * can restore the default after calling setGlareThreshold.
     */
    protected static final double DEFAULT_GLARE_THRESHOLD = 0.015;

    /**
     * A mutable set of criteria fields with package-private access, so the holder's accessors
     * reach the fields directly. Each holder owns exactly one instance.
     */
    protected static class CaptureCriteria {
        /**
         * Defaults: stability threshold 95, pitch and roll thresholds 15, glare tilt angle 15, and
         * hold-steady delay 0.5; stability, pitch, roll, focus, orientation and page detection are
         * on, and the glare, flash and refocus options are off.
         */
        boolean stabilityThresholdEnabled = true;
        int stabilityThreshold = 95;
        boolean pitchThresholdEnabled = true;
        int pitchThreshold = 15;
        boolean rollThresholdEnabled = true;
        int rollThreshold = 15;
        boolean focusEnabled = true;
        boolean glareDetectionEnabled = false;
        boolean launchGlareRemoverExperience = false;
        boolean flashCaptureEnabled = false;
        boolean orientationEnabled = true;
        double glareThreshold = DEFAULT_GLARE_THRESHOLD;
        int glareTiltAngle = 15;
        boolean refocusBeforeCaptureEnabled = false;
        double holdSteadyDelay = 0.5;
        boolean pageDetectionEnabled = true;

        CaptureCriteria() {
        }

        /**
         * Copies all sixteen fields one by one. They are all primitives, so the copy shares
         * nothing with the source. A field added to the class must also be copied here, or every
         * copy falls back to that field's default.
         */
        CaptureCriteria(CaptureCriteria other) {
            stabilityThresholdEnabled = other.stabilityThresholdEnabled;
            stabilityThreshold = other.stabilityThreshold;
            pitchThresholdEnabled = other.pitchThresholdEnabled;
            pitchThreshold = other.pitchThreshold;
            rollThresholdEnabled = other.rollThresholdEnabled;
            rollThreshold = other.rollThreshold;
            focusEnabled = other.focusEnabled;
            glareDetectionEnabled = other.glareDetectionEnabled;
            launchGlareRemoverExperience = other.launchGlareRemoverExperience;
            flashCaptureEnabled = other.flashCaptureEnabled;
            orientationEnabled = other.orientationEnabled;
            glareThreshold = other.glareThreshold;
            glareTiltAngle = other.glareTiltAngle;
            refocusBeforeCaptureEnabled = other.refocusBeforeCaptureEnabled;
            holdSteadyDelay = other.holdSteadyDelay;
            pageDetectionEnabled = other.pageDetectionEnabled;
        }

        /**
         * Stores the value with no range check.
         */
        void setGlareThreshold(double glareThreshold) {
            this.glareThreshold = glareThreshold;
        }

        void setPitchThresholdEnabled(boolean enabled) {
            pitchThresholdEnabled = enabled;
        }

        void setRollThresholdEnabled(boolean enabled) {
            rollThresholdEnabled = enabled;
        }

        boolean isOrientationEnabled() {
            return orientationEnabled;
        }
    }

    /**
     * The reference is final but the object it points to is mutable, and every setter below
     * changes it in place.
     */
    protected final CaptureCriteria captureCriteria;

    public DocumentBaseCaptureExperienceCriteriaHolder() {
        captureCriteria = new CaptureCriteria();
    }

    /**
     * Copies the nested criteria rather than sharing the reference, so changes made through the
     * new holder leave the original unchanged. A null argument throws NullPointerException when
     * other.captureCriteria is read.
     */
    DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder other) {
        captureCriteria = new CaptureCriteria(other.captureCriteria);
    }

    public boolean isStabilityThresholdEnabled() {
        return captureCriteria.stabilityThresholdEnabled;
    }

    public void setStabilityThresholdEnabled(boolean enabled) {
        captureCriteria.stabilityThresholdEnabled = enabled;
    }

    public int getStabilityThreshold() {
        return captureCriteria.stabilityThreshold;
    }

    /**
     * Any int is stored as given, with no check for negatives or an upper bound.
     */
    public void setStabilityThreshold(int threshold) {
        captureCriteria.stabilityThreshold = threshold;
    }

    public boolean isPitchThresholdEnabled() {
        return captureCriteria.pitchThresholdEnabled;
    }

    public void setPitchThresholdEnabled(boolean enabled) {
        captureCriteria.setPitchThresholdEnabled(enabled);
    }

    public int getPitchThreshold() {
        return captureCriteria.pitchThreshold;
    }

    public void setPitchThreshold(int threshold) {
        captureCriteria.pitchThreshold = threshold;
    }

    public boolean isRollThresholdEnabled() {
        return captureCriteria.rollThresholdEnabled;
    }

    public void setRollThresholdEnabled(boolean enabled) {
        captureCriteria.setRollThresholdEnabled(enabled);
    }

    public int getRollThreshold() {
        return captureCriteria.rollThreshold;
    }

    public void setRollThreshold(int threshold) {
        captureCriteria.rollThreshold = threshold;
    }

    public boolean isFocusEnabled() {
        return captureCriteria.focusEnabled;
    }

    public void setFocusEnabled(boolean enabled) {
        captureCriteria.focusEnabled = enabled;
    }

    public boolean isGlareDetectionEnabled() {
        return captureCriteria.glareDetectionEnabled;
    }

    public void setGlareDetectionEnabled(boolean enabled) {
        captureCriteria.glareDetectionEnabled = enabled;
    }

    public boolean isLaunchGlareRemoverExperience() {
        return captureCriteria.launchGlareRemoverExperience;
    }

    public void setLaunchGlareRemoverExperience(boolean launch) {
        captureCriteria.launchGlareRemoverExperience = launch;
    }

    public boolean isFlashCaptureEnabled() {
        return captureCriteria.flashCaptureEnabled;
    }

    public void setFlashCaptureEnabled(boolean enabled) {
        captureCriteria.flashCaptureEnabled = enabled;
    }

    public boolean isOrientationEnabled() {
        return captureCriteria.isOrientationEnabled();
    }

    public void setOrientationEnabled(boolean enabled) {
        captureCriteria.orientationEnabled = enabled;
    }

    public double getGlareThreshold() {
        return captureCriteria.glareThreshold;
    }

    /**
     * Goes through CaptureCriteria.setGlareThreshold, which only stores the value.
     */
    public void setGlareThreshold(double threshold) {
        captureCriteria.setGlareThreshold(threshold);
    }

    /**
     * Returns the constant whatever the current threshold is. For example, after
     * setGlareThreshold(0.03), getGlareThreshold returns 0.03 while this still returns 0.015.
     */
    public double getDefaultGlareThreshold() {
        return DEFAULT_GLARE_THRESHOLD;
    }

    public int getGlareTiltAngle() {
        return captureCriteria.glareTiltAngle;
    }

    public void setGlareTiltAngle(int angle) {
        captureCriteria.glareTiltAngle = angle;
    }

    public boolean isRefocusBeforeCaptureEnabled() {
        return captureCriteria.refocusBeforeCaptureEnabled;
    }

    /**
     * Sets the flag that isRefocusBeforeCaptureEnabled reads, so these two methods form the
     * accessor pair despite their differing names.
     */
    public void setRefocusEnabled(boolean enabled) {
        captureCriteria.refocusBeforeCaptureEnabled = enabled;
    }

    public double getHoldSteadyDelay() {
        return captureCriteria.holdSteadyDelay;
    }

    public void setHoldSteadyDelay(double delay) {
        captureCriteria.holdSteadyDelay = delay;
    }

    public boolean isPageDetectionEnabled() {
        return captureCriteria.pageDetectionEnabled;
    }

    /**
     * FixedAspectRatioCaptureExperience.detectionSettings returns null when this flag is false.
     */
    public void setPageDetectionEnabled(boolean enabled) {
        captureCriteria.pageDetectionEnabled = enabled;
    }
}
