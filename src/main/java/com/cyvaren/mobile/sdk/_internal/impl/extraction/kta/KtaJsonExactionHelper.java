package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.google.gson.JsonParser;

import javax.inject.Inject;

/**
 * Reads the fields of a KTA server response: {"sessionId":..,"documentFields":[{"fieldName":..,"text":..}]},
 * and its errors: {"sessionId":..,"errorCode":..,"errorMessage":..}.
 */
public class KtaJsonExactionHelper extends RttiJsonExactionHelper {
    @Inject
    public KtaJsonExactionHelper() {
        super("documentFields", "fieldName", "text", "errorMessage");
    }

    /** Whether the answer is a KTA server's. */
    public static boolean isKtaAnswer(String json) {
        return JsonParser.parseString(json).getAsJsonObject().has("sessionId");
    }
}
