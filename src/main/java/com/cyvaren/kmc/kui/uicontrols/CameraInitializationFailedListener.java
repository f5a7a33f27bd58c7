/*
 * Receives CameraInitializationFailedEvents; BarCodeCaptureView re-raises its camera's failures to
 * these listeners with itself as the source.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface CameraInitializationFailedListener extends EventListener {
	void onCameraInitializationFailed(CameraInitializationFailedEvent event);
}
