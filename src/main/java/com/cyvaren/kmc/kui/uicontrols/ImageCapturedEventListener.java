/*
 * Callback for a finished capture's primary image, glare-free image and error info.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface ImageCapturedEventListener extends EventListener {
	void onImageCapturedEvent(IImagesCaptured imagesCaptured);
}
