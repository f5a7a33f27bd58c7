/*
 * Narrows the base deserializer so that check answers come back as a CheckExtractorResponse;
 * RttiCheckExtractor implements it.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public interface ICheckDeserializer extends ExtractActivity.Deserializer {
    @Override
    CheckExtractorResponse deserialize(Context context, String json);
}
