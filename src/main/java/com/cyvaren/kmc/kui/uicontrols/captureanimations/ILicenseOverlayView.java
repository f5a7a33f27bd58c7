package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * The overlay a capture screen shows about the SDK's licence.
 */
public interface ILicenseOverlayView {
}
