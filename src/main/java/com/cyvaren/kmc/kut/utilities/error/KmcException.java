package com.cyvaren.kmc.kut.utilities.error;

/**
 * Checked SDK error carrying its ErrorInfo; the message is the ErrorInfo's message.
 */
public class KmcException extends Exception {
	private final ErrorInfo errorInfo;

	public KmcException(ErrorInfo errorInfo) {
		super(errorInfo.getErrMsg());
		this.errorInfo = errorInfo;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
}
