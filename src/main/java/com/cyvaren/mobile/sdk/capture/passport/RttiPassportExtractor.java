package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers.
 */
public class RttiPassportExtractor implements IExtractionServer, IPassportDeserializer {
    private final IImageToByteArray imageToByteArray;

    @Inject
    public RttiPassportExtractor(IImageToByteArray imageToByteArray) {
        this.imageToByteArray = imageToByteArray;
    }
}
