/*
 * Passport extraction client whose deserialize reads both KTA and RTTI answers, so one instance
 * serves both routes.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers (and the KTA server's).
 */
public class RttiPassportExtractor extends ExtractionClient implements IPassportDeserializer {
    @Inject
    public RttiPassportExtractor(IImageToByteArray imageToByteArray) {
        super(null, imageToByteArray, "passport");
    }

    @Override
    public PassportExtractorResponse deserialize(Context context, String json) {
        // JSON that KtaJsonExactionHelper.isKtaAnswer accepts becomes a KtaJsonPassport built with
        // the context; any other JSON is parsed as a plain PassportExtractorResponse.
        return KtaJsonExactionHelper.isKtaAnswer(json) ? new KtaJsonPassport(context, json)
                : (PassportExtractorResponse) new PassportExtractorResponse().read(json);
    }
}
