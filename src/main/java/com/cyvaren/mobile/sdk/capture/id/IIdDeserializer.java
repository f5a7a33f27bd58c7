/*
 * Narrows the base deserializer so that ID answers come back as an IdExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public interface IIdDeserializer extends ExtractActivity.Deserializer {
    @Override
    IdExtractorResponse deserialize(Context context, String json);
}
