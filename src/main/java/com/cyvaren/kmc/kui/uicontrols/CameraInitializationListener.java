/*
 * Receives CameraInitializationEvents, whose status can only be CAMERA_VIEW_CREATED.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface CameraInitializationListener extends EventListener {
	void onCameraInitialized(CameraInitializationEvent event);
}
