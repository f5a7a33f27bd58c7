package com.cyvaren.kmc.ken.engines.data;

/**
 * The side of a check that is captured. NONE names no side.
 */
public enum CheckSide {
	NONE,
	FRONT,
	BACK
}
