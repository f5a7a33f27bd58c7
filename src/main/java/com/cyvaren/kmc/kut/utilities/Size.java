package com.cyvaren.kmc.kut.utilities;

/**
 * A width and height in pixels.
 */
public class Size {
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
