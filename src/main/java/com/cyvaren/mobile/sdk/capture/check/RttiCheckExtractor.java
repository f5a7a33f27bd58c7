package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers.
 */
public class RttiCheckExtractor implements ICheckExtractionServer, ICheckDeserializer {
    private final IImageToByteArray imageToByteArray;

    @Inject
    public RttiCheckExtractor(IImageToByteArray imageToByteArray) {
        this.imageToByteArray = imageToByteArray;
    }
}
