package com.cyvaren.kmc.ken.engines.data;

/**
 * Document detection settings for a check: a check's aspect ratio and the side being captured.
 */
public class CheckDetectionSettings extends DocumentDetectionSettings {

	private CheckSide side = CheckSide.FRONT;
	private double aspectRatioFraction;

	public CheckDetectionSettings() {
		setTargetFrameAspectRatio(2.18);
	}

	public CheckDetectionSettings(CheckDetectionSettings other) {
		super(other);
		side = other.side;
		aspectRatioFraction = other.aspectRatioFraction;
	}

	public CheckSide getSide() {
		return side;
	}

	public void setSide(CheckSide side) {
		this.side = side;
	}

	public void setAspectRatioFraction(double aspectRatioFraction) {
		this.aspectRatioFraction = aspectRatioFraction;
	}
}
