/*
 * Opens a KTA session: posts an empty JSON object through ExtractionClient.post to url plus
 * "/session", and returns the answer's sessionId as a string.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Opens a session on the KTA server, whose id each extraction request carries.
 */
public class KtaSessionIdProviderFactory implements IKtaSessionIdProviderFactory {
    @Inject
    public KtaSessionIdProviderFactory() {
    }

    @Override
    public String getSessionId(String url) throws IOException {
        // A trailing slash on url yields a doubled slash before "session"; an answer without a
        // sessionId key makes get return null and getAsString throw.
        return JsonParser.parseString(ExtractionClient.post(url + "/session", new JsonObject()))
                .getAsJsonObject().get("sessionId").getAsString();
    }
}
