package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.ExtractorResponse;

/**
 * The fields extracted from a passport.
 */
public class PassportExtractorResponse extends ExtractorResponse {
}
