package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * Whether a capture view records the device location with its images.
 */
public enum GpsUsageLimits {
	NEVER_USE,
	ALWAYS_USE_IF_ENABLED
}
