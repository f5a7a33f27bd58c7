/*
 * Flags, each evaluated once when the class loads, report whether Build.MODEL matches a particular
 * device model, by prefix or by case-insensitive equality, so camera code can choose
 * model-specific defaults.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.os.Build;

/**
 * Device checks for models whose cameras need other defaults, read from Build.MODEL.
 */
public class Utility {
	public static final boolean IS_LG_G4 = Build.MODEL.startsWith("LG-H81");
	public static final boolean IS_MOTO_G_5S_PLUS = Build.MODEL.equalsIgnoreCase("Moto G (5S) Plus");
	public static final boolean IS_ONE_PLUS_6 = Build.MODEL.startsWith("ONEPLUS A600");
	public static final boolean IS_MOTO_G3 = Build.MODEL.equalsIgnoreCase("MotoG3");
	public static final boolean IS_LG_G = Build.MODEL.startsWith("LG-D8");
	public static final boolean IS_MOTO_Z = Build.MODEL.startsWith("XT165");
}
