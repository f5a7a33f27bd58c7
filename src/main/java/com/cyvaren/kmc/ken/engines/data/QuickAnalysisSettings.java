package com.cyvaren.kmc.ken.engines.data;

/**
 * Which checks a quick analysis runs, and their thresholds.
 */
public class QuickAnalysisSettings {
	private boolean blurDetection;
	private boolean legacyBlurDetection;
	private boolean saturationDetection;
	private boolean glareDetection;
	private boolean skewDetection;
	private boolean shadowDetection;
	private boolean lowContrastBackgroundDetection;
	private boolean missingBordersDetection;
	private double glareDetectionIntensityFraction;
	private int glareDetectionIntensityThreshold;
	private double glareDetectionMinimumGlareAreaFraction;
	private int glareDetectionNumberOfTiles;
	private double glareDetectedThreshold;
	private int blurThreshold;
	private int legacyBlurThreshold;
	private int blurCountPercentThreshold;
	private ImagePerfectionProfile.UseMRZPassportDetection useMRZPassportDetection = ImagePerfectionProfile.UseMRZPassportDetection.OFF;
	private ImagePerfectionProfile.UseTargetFrameCrop useTargetFrameCrop = ImagePerfectionProfile.UseTargetFrameCrop.OFF;
	private ImagePerfectionProfile.UseDocumentDetectionBasedCrop useDocumentDetectionBasedCrop = ImagePerfectionProfile.UseDocumentDetectionBasedCrop.OFF;

	public void setBlurDetection(boolean value) {
		blurDetection = value;
	}

	public void setLegacyBlurDetection(boolean value) {
		legacyBlurDetection = value;
	}

	public void setSaturationDetection(boolean value) {
		saturationDetection = value;
	}

	public void setGlareDetection(boolean value) {
		glareDetection = value;
	}

	public void setSkewDetection(boolean value) {
		skewDetection = value;
	}

	public void setShadowDetection(boolean value) {
		shadowDetection = value;
	}

	public void setLowContrastBackgroundDetection(boolean value) {
		lowContrastBackgroundDetection = value;
	}

	public void setMissingBordersDetection(boolean value) {
		missingBordersDetection = value;
	}

	public void setGlareDetectionIntensityFraction(double value) {
		glareDetectionIntensityFraction = value;
	}

	public void setGlareDetectionIntensityThreshold(int value) {
		glareDetectionIntensityThreshold = value;
	}

	public void setGlareDetectionMinimumGlareAreaFraction(double value) {
		glareDetectionMinimumGlareAreaFraction = value;
	}

	public void setGlareDetectionNumberOfTiles(int value) {
		glareDetectionNumberOfTiles = value;
	}

	public void setGlareDetectedThreshold(double value) {
		glareDetectedThreshold = value;
	}

	public void setBlurThreshold(int value) {
		blurThreshold = value;
	}

	public void setLegacyBlurThreshold(int value) {
		legacyBlurThreshold = value;
	}

	public void setBlurCountPercentThreshold(int value) {
		blurCountPercentThreshold = value;
	}

	public void setUseMRZPassportDetection(ImagePerfectionProfile.UseMRZPassportDetection value) {
		useMRZPassportDetection = value;
	}

	public void setUseTargetFrameCrop(ImagePerfectionProfile.UseTargetFrameCrop value) {
		useTargetFrameCrop = value;
	}

	public void setUseDocumentDetectionBasedCrop(ImagePerfectionProfile.UseDocumentDetectionBasedCrop value) {
		useDocumentDetectionBasedCrop = value;
	}
}
