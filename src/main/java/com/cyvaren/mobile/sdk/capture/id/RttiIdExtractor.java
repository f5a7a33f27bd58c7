package com.cyvaren.mobile.sdk.capture.id;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;

import javax.inject.Inject;

/**
 * Sends images of IDs to the RTTI extraction server and reads its answers (and the KTA server's and
 * the on-device server's).
 */
public class RttiIdExtractor extends ExtractionClient implements IIdExtractionServer, IIdDeserializer {
    @Inject
    public RttiIdExtractor(IImageToByteArray imageToByteArray) {
        super(null, imageToByteArray, "id");
    }

    @Override
    public IdExtractorResponse deserialize(Context context, String json) {
        return (IdExtractorResponse) new IdExtractorResponse().read(json);
    }
}
