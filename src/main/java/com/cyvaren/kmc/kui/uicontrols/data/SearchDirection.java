package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The directions in which a BarCodeCaptureView looks for a barcode.
 */
public enum SearchDirection {
	HORIZONTAL,
	VERTICAL
}
