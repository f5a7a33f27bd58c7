package com.cyvaren.kmc.kut.utilities;

/**
 * The SDK's licence state. Nothing in this build sets a licence, so no licence type is licensed.
 */
public class Licensing {
	public enum LicenseType {
		IMAGE_PROCESSING,
		IMAGE_CAPTURE
	}

	public static boolean isSdkLicensed(LicenseType type) {
		return false;
	}
}
