package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

/**
 * Holds the application context that the plugin hands to the SDK.
 */
public class AppContextProvider {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}
}
