package com.cyvaren.kmc.kut.utilities.error;

/**
 * The SDK's unchecked error for an argument it cannot use.
 */
public class IllegalArgumentException extends java.lang.IllegalArgumentException {
	public IllegalArgumentException(String message) {
		super(message);
	}
}
