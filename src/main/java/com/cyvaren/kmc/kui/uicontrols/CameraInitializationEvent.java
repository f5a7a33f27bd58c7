package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view as its camera view comes up.
 */
public class CameraInitializationEvent extends EventObject {
	public enum CameraInitStatus {
		CAMERA_VIEW_CREATED
	}

	private final CameraInitStatus cameraInitStatus;

	public CameraInitializationEvent(Object source, CameraInitStatus cameraInitStatus) {
		super(source);
		this.cameraInitStatus = cameraInitStatus;
	}

	public CameraInitStatus getCameraInitStatus() {
		return cameraInitStatus;
	}
}
