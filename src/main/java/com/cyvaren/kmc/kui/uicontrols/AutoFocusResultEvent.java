package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view when an auto focus ends.
 */
public class AutoFocusResultEvent extends EventObject {
	private final boolean success;

	public AutoFocusResultEvent(Object source, boolean success) {
		super(source);
		this.success = success;
	}

	public boolean getSuccess() {
		return success;
	}
}
