package com.cyvaren.kmc.kut.utilities.error;

/**
 * Unchecked SDK error carrying its ErrorInfo; the message is the ErrorInfo's message.
 */
public class KmcRuntimeException extends RuntimeException {
	private final ErrorInfo errorInfo;

	public KmcRuntimeException(ErrorInfo errorInfo) {
		super(errorInfo.getErrMsg());
		this.errorInfo = errorInfo;
	}

	public KmcRuntimeException(ErrorInfo errorInfo, Throwable cause) {
		super(errorInfo.getErrMsg(), cause);
		this.errorInfo = errorInfo;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
}
