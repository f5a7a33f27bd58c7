/*
 * Bill client for the RTTI server that also reads server answers into a Bill, for either server's
 * JSON.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Bill;

import javax.inject.Inject;

/**
 * Sends images to the RTTI extraction server and reads its answers (and the KTA server's).
 */
public class RttiBillExtractor extends ExtractionClient implements IBillDeserializer {
    @Inject
    public RttiBillExtractor(IImageToByteArray imageToByteArray) {
        // No session id provider factory is given for RTTI, unlike the KTA client.
        super(null, imageToByteArray, "bill");
    }

    @Override
    public Bill deserialize(Context context, String json) {
        // isKtaAnswer tests the JSON, so a KTA answer becomes a KtaJsonBill and any other becomes
        // an RttiJsonBill.
        return KtaJsonExactionHelper.isKtaAnswer(json) ? new KtaJsonBill(context, json) : new RttiJsonBill(context, json);
    }
}
