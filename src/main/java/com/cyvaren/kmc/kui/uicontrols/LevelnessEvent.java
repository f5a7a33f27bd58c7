package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view with the device's pitch and roll in degrees.
 */
public class LevelnessEvent extends EventObject {
	private final int pitch;
	private final int roll;

	public LevelnessEvent(Object source, int pitch, int roll) {
		super(source);
		this.pitch = pitch;
		this.roll = roll;
	}

	public int getPitch() {
		return pitch;
	}

	public int getRoll() {
		return roll;
	}
}
