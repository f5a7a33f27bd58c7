/*
 * Mutable set of selfie capture options: focus is on by default, near-and-far capture is off, and
 * detection starts from a default SelfieDetectionSettings object.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;

public class SelfieCaptureExperienceCriteriaHolder {
	private boolean focusEnabled = true;
	private boolean nearAndFarCaptureEnabled = false;
	private SelfieDetectionSettings detectionSettings = new SelfieDetectionSettings();

	/**
	 * Keeps the caller's object itself, so later changes to it show through getDetectionSettings;
	 * passing null makes the getter return null.
	 */
	public void setDetectionSettings(final SelfieDetectionSettings detectionSettings) {
		this.detectionSettings = detectionSettings;
	}

	public boolean isFocusEnabled(){
		return this.focusEnabled;
	}

	public boolean isNearAndFarCaptureEnabled(){
		return this.nearAndFarCaptureEnabled;
	}

	public void setFocusEnabled(boolean focusEnabled) {
		this.focusEnabled = focusEnabled;
	}

	public void setNearAndFarCaptureEnabled(boolean nearAndFarCaptureEnabled) {
		this.nearAndFarCaptureEnabled = nearAndFarCaptureEnabled;
	}

	/**
	 * Returns the live object, not a copy, so edits to it change this holder's criteria.
	 */
	public SelfieDetectionSettings getDetectionSettings() {
		return this.detectionSettings;
	}

}
