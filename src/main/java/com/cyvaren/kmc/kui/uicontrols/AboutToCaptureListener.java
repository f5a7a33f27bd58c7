/*
 * Event listener with a single callback that takes no arguments and receives no event object.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface AboutToCaptureListener extends EventListener {
	void imageIsAboutToCapture();
}
