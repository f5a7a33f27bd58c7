package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.ExtractorResponse;

/**
 * The fields extracted from a check.
 */
public class CheckExtractorResponse extends ExtractorResponse {
}
