package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view with the scene's luminance, so a caller can decide on the torch.
 */
public class TorchLuminanceEvent extends EventObject {
	private final int luminance;

	public TorchLuminanceEvent(Object source, int luminance) {
		super(source);
		this.luminance = luminance;
	}

	public int getLuminance() {
		return luminance;
	}
}
