/*
 * Check client for the RTTI server that also reads answers into a CheckExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers.
 */
public class RttiCheckExtractor extends ExtractionClient implements ICheckExtractionServer, ICheckDeserializer {
    @Inject
    public RttiCheckExtractor(IImageToByteArray imageToByteArray) {
        // No session id provider factory is given for RTTI.
        super(null, imageToByteArray, "check");
    }

    @Override
    public CheckExtractorResponse deserialize(Context context, String json) {
        // read fills a new response from the JSON; the cast holds only if read returns a
        // CheckExtractorResponse, and otherwise throws a ClassCastException.
        return (CheckExtractorResponse) new CheckExtractorResponse().read(json);
    }
}
