/*
 * Callback for a captured image, from a capture view or an experience.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface ImageCapturedListener extends EventListener {
	void onImageCaptured(ImageCapturedEvent event);
}
