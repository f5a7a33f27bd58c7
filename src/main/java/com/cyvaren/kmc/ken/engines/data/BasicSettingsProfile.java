/*
 * Mutable holder for the crop tetragon, output DPI and output colour, with plain getters and
 * setters. Before any setter runs, the tetragon is null, the DPI is 0 and the colour is COLOR.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * Basic processing settings: the crop tetragon, output DPI and output colour.
 */
public class BasicSettingsProfile {
	private BoundingTetragon cropTetragon;
	private int outputDPI;
	private Image.OutputColor outputColor = Image.OutputColor.COLOR;

	public BoundingTetragon getCropTetragon() {
		return cropTetragon;
	}

	/**
	 * Stores the caller's tetragon rather than a copy, and accepts null.
	 */
	public void setCropTetragon(BoundingTetragon cropTetragon) {
		this.cropTetragon = cropTetragon;
	}

	public int getOutputDPI() {
		return outputDPI;
	}

	public void setOutputDPI(int outputDPI) {
		this.outputDPI = outputDPI;
	}

	public Image.OutputColor getOutputColor() {
		return outputColor;
	}

	public void setOutputColor(Image.OutputColor outputColor) {
		this.outputColor = outputColor;
	}
}
