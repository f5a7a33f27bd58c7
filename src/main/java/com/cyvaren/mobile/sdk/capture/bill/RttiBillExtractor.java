package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers.
 */
public class RttiBillExtractor implements IExtractionServer, IBillDeserializer {
    private final IImageToByteArray imageToByteArray;

    @Inject
    public RttiBillExtractor(IImageToByteArray imageToByteArray) {
        this.imageToByteArray = imageToByteArray;
    }
}
