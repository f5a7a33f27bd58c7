/*
 * Narrows the base deserializer so that passport answers come back as a PassportExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public interface IPassportDeserializer extends ExtractActivity.Deserializer {
    @Override
    PassportExtractorResponse deserialize(Context context, String json);
}
