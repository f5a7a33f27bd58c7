package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The camera an ImageCaptureView uses.
 */
public enum CameraType {
	BACK,
	FRONT
}
