package com.cyvaren.kmc.kut.utilities;

/**
 * The SDK's version, as servers see it in project requests.
 */
public class SdkVersion {
	private static final String SDK_VERSION = "1.0.0";

	public static String getSdkVersion() {
		return SDK_VERSION;
	}
}
