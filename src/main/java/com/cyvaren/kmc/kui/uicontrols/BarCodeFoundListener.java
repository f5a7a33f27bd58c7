/*
 * Called once for each distinct barcode read from the first frame in which a BarCodeCaptureView
 * finds any.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface BarCodeFoundListener extends EventListener {
	void barCodeFound(BarCodeFoundEvent event);
}
