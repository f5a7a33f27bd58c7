package com.cyvaren.mobile.sdk.capture.check;

/**
 * The fields extracted from a check.
 */
public class CheckExtractorResponse {
}
