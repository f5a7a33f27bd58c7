package com.cyvaren.mobile.sdk.capture.passport;

/**
 * The fields extracted from a passport.
 */
public class PassportExtractorResponse {
}
