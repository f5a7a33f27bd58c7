package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Point;

import com.cyvaren.kmc.kui.uicontrols.data.Symbology;

import java.util.EventObject;

/**
 * Raised by a BarCodeCaptureView with a barcode it read: its text, symbology and corners in the frame.
 */
public class BarCodeFoundEvent extends EventObject {
	private final String value;
	private final Symbology symbology;
	private final Point[] corners;

	public BarCodeFoundEvent(Object source, String value, Symbology symbology, Point[] corners) {
		super(source);
		this.value = value;
		this.symbology = symbology;
		this.corners = corners;
	}

	public String getValue() {
		return value;
	}

	public Symbology getSymbology() {
		return symbology;
	}

	public Point[] getCorners() {
		return corners;
	}
}
