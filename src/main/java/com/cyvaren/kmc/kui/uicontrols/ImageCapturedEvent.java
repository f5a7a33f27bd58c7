package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventObject;

/**
 * Raised by a capture view with the image it took.
 */
public class ImageCapturedEvent extends EventObject {
	private final Image image;

	public ImageCapturedEvent(Object source, Image image) {
		super(source);
		this.image = image;
	}

	public Image getImage() {
		return image;
	}
}
