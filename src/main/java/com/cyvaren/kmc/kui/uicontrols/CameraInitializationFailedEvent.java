package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * Raised by a capture view whose camera could not be opened.
 */
public class CameraInitializationFailedEvent extends EventObject {
	private final Throwable cause;

	public CameraInitializationFailedEvent(Object source, Throwable cause) {
		super(source);
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
}
