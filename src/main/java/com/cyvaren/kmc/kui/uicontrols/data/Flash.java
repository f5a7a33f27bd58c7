package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * Flash modes of an ImageCaptureView. TORCH keeps the light on.
 */
public enum Flash {
	OFF,
	ON,
	AUTO,
	TORCH
}
