package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view with how steady the device is held, from 0 (moving) to 100 (still).
 */
public class StabilityDelayEvent extends EventObject {
	private final int stability;

	public StabilityDelayEvent(Object source, int stability) {
		super(source);
		this.stability = stability;
	}

	public int getStability() {
		return stability;
	}
}
