/*
 * Lists the SDK's outcomes, each with a fixed numeric code, negative for failures, and a fixed
 * message, which KmcException and KmcRuntimeException use as their own message.
 */
package com.cyvaren.kmc.kut.utilities.error;

/**
 * The SDK's error codes. KMC_SUCCESS comes first, so that its code equals its ordinal (0).
 */
public enum ErrorInfo {
	KMC_SUCCESS(0, "Success"),
	/**
	 * From here on codes differ from ordinals: KMC_GN_UNKNOWN_ERROR has ordinal 1 but code -1000,
	 * so callers must use getErr.
	 */
	KMC_GN_UNKNOWN_ERROR(-1000, "Unknown error"),
	KMC_GN_BAD_APPLICATION_CONTEXT(-1001, "The application context is invalid"),
	KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION(-1002, "Illegal argument"),
	KMC_EV_CANCEL_OPERATION_SUCCESS(-2000, "The operation was cancelled"),
	KMC_EV_LICENSING(-2001, "The operation needs a licence"),
	KMC_IP_LICENSE_INVALID(-3000, "The image processing licence is invalid"),
	KMC_UT_LICENSE_IMAGE_PROCESSING(-4000, "The SDK has no image processing or image capture licence"),
	KMC_UI_INVALID_IMAGES(-5000, "The images are invalid"),
	KMC_UT_APPSTATS_NOT_INITIALIZED(-4001, "AppStatistics has no file: call initAppStats first"),
	KMC_UT_APPSTATS_FILE_ERROR(-4002, "The AppStatistics file could not be read or written"),
	KMC_UT_APPSTATS_NO_SESSION(-4003, "No AppStatistics session is open");

	private final int err;
	private final String errMsg;
	/**
	 * Mutable on a shared constant: setErrCause on one constant is seen by every holder of that
	 * constant.
	 */
	private String errCause;

	ErrorInfo(int err, String errMsg) {
		this.err = err;
		this.errMsg = errMsg;
	}

	public int getErr() {
		return err;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getErrCause() {
		return errCause;
	}

	public void setErrCause(String errCause) {
		this.errCause = errCause;
	}
}
