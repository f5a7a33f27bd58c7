/*
 * Keeps the switches and numeric thresholds of a quick analysis as mutable fields with setters and
 * getters. No setter checks its value, so only callers keep fractions, thresholds and tile counts
 * in a sensible range. A new instance turns on the blur, saturation, glare, skew and shadow checks
 * and leaves the rest off. The three ImagePerfectionProfile switches start OFF.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * Which checks a quick analysis runs, and their thresholds; new settings hold the defaults that an
 * analysis without settings uses.
 */
public class QuickAnalysisSettings {
	/**
	 * The flags with no initializer, such as legacyBlurDetection, lowContrastBackgroundDetection
	 * and missingBordersDetection, take Java's default of false.
	 */
	private boolean blurDetection = true;
	private boolean legacyBlurDetection;
	private boolean saturationDetection = true;
	private boolean glareDetection = true;
	private boolean skewDetection = true;
	private boolean shadowDetection = true;
	private boolean lowContrastBackgroundDetection;
	private boolean missingBordersDetection;
	/**
	 * The five glare values are stored as given; nothing here keeps the two fractions between 0
	 * and 1 or the tile count above zero.
	 */
	private double glareDetectionIntensityFraction = 0.25;
	private int glareDetectionIntensityThreshold = 250;
	private double glareDetectionMinimumGlareAreaFraction = 0.01;
	private int glareDetectionNumberOfTiles = 8;
	private double glareDetectedThreshold = 0.5;
	/**
	 * The two blur thresholds are independent fields, 64 and 100 by default; setting one leaves
	 * the other unchanged.
	 */
	private int blurThreshold = 64;
	private int legacyBlurThreshold = 100;
	private int blurCountPercentThreshold = 50;
	/**
	 * These use ImagePerfectionProfile's enum types, so a profile's switch values can be copied
	 * here without conversion. The setters below accept null for them.
	 */
	private ImagePerfectionProfile.UseMRZPassportDetection useMRZPassportDetection = ImagePerfectionProfile.UseMRZPassportDetection.OFF;
	private ImagePerfectionProfile.UseTargetFrameCrop useTargetFrameCrop = ImagePerfectionProfile.UseTargetFrameCrop.OFF;
	private ImagePerfectionProfile.UseDocumentDetectionBasedCrop useDocumentDetectionBasedCrop = ImagePerfectionProfile.UseDocumentDetectionBasedCrop.OFF;

	/**
	 * Every setter overwrites its field directly. A changed value is seen by whatever reads these
	 * settings afterwards, not by a read already made.
	 */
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

	/**
	 * Getters hand back the stored values as they are, including a null switch if one was set.
	 */
	public boolean isBlurDetection() {
		return blurDetection;
	}

	public boolean isLegacyBlurDetection() {
		return legacyBlurDetection;
	}

	public boolean isSaturationDetection() {
		return saturationDetection;
	}

	public boolean isGlareDetection() {
		return glareDetection;
	}

	public boolean isSkewDetection() {
		return skewDetection;
	}

	public boolean isShadowDetection() {
		return shadowDetection;
	}

	public double getGlareDetectionIntensityFraction() {
		return glareDetectionIntensityFraction;
	}

	public int getGlareDetectionIntensityThreshold() {
		return glareDetectionIntensityThreshold;
	}

	public double getGlareDetectionMinimumGlareAreaFraction() {
		return glareDetectionMinimumGlareAreaFraction;
	}

	public int getGlareDetectionNumberOfTiles() {
		return glareDetectionNumberOfTiles;
	}

	public double getGlareDetectedThreshold() {
		return glareDetectedThreshold;
	}

	public int getBlurThreshold() {
		return blurThreshold;
	}

	public int getLegacyBlurThreshold() {
		return legacyBlurThreshold;
	}

	public int getBlurCountPercentThreshold() {
		return blurCountPercentThreshold;
	}

	public ImagePerfectionProfile.UseMRZPassportDetection getUseMRZPassportDetection() {
		return useMRZPassportDetection;
	}

	public ImagePerfectionProfile.UseTargetFrameCrop getUseTargetFrameCrop() {
		return useTargetFrameCrop;
	}

	public ImagePerfectionProfile.UseDocumentDetectionBasedCrop getUseDocumentDetectionBasedCrop() {
		return useDocumentDetectionBasedCrop;
	}
}
