/*
 * Callback an experience calls with each picture it accepts, before any processing.
 */
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventListener;

public interface JustCapturedListener extends EventListener {
	void imageJustCaptured(Image image);
}
