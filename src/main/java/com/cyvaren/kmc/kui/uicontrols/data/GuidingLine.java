package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The guide line a BarCodeCaptureView draws over its preview.
 */
public enum GuidingLine {
	NONE,
	HORIZONTAL,
	VERTICAL
}
