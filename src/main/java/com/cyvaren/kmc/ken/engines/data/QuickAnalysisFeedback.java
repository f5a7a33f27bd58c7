/*
 * Carries five yes/no findings of a quick image analysis: blur, saturation, glare, skew and
 * shadow. They are fixed at construction and read through getters.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * What a quick analysis found in an image.
 */
public class QuickAnalysisFeedback {
	private boolean blurry;
	private boolean saturated;
	private boolean glareDetected;
	private boolean skewed;
	private boolean shadowed;

	/**
	 * The booleans must come in the order blurry, saturated, glare, skewed, shadowed; swapping two
	 * still compiles.
	 */
	public QuickAnalysisFeedback(boolean blurry, boolean saturated, boolean glareDetected, boolean skewed, boolean shadowed) {
		this.blurry = blurry;
		this.saturated = saturated;
		this.glareDetected = glareDetected;
		this.skewed = skewed;
		this.shadowed = shadowed;
	}

	public boolean isBlurry() {
		return blurry;
	}

	public boolean isSaturated() {
		return saturated;
	}

	public boolean isGlareDetected() {
		return glareDetected;
	}

	public boolean isSkewed() {
		return skewed;
	}

	public boolean isShadowed() {
		return shadowed;
	}
}
