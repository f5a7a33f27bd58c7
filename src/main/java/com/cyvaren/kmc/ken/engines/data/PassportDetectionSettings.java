package com.cyvaren.kmc.ken.engines.data;

/**
 * Document detection settings for a passport page: a passport page's aspect ratio.
 */
public class PassportDetectionSettings extends DocumentDetectionSettings {

	public PassportDetectionSettings() {
		setTargetFrameAspectRatio(1.42);
	}

	public PassportDetectionSettings(PassportDetectionSettings other) {
		super(other);
	}
}
