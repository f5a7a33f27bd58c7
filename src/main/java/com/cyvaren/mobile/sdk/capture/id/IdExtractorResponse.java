package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.ExtractorResponse;

/**
 * The fields extracted from an ID.
 */
public class IdExtractorResponse extends ExtractorResponse {
}
