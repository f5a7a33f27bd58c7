package com.cyvaren.mobile.sdk._internal.impl.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A client of the RTTI extraction server, or, with a session id provider, of the KTA server, for one
 * document type. It posts JSON with the document type and each image as base64 JPEG; to KTA at
 * url/extract, with the id of a session it opens first.
 */
public class ExtractionClient implements IExtractionServer {
    private final IKtaSessionIdProviderFactory sessionIdProviderFactory;
    private final IImageToByteArray imageToByteArray;
    private final String documentType;

    protected ExtractionClient(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray, String documentType) {
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
        this.documentType = documentType;
    }

    @Override
    public String extract(String url, Image... images) throws IOException {
        JsonObject request = new JsonObject();
        request.addProperty("documentType", documentType);
        JsonArray encoded = new JsonArray();
        for (Image image : images) {
            encoded.add(Base64.getEncoder().encodeToString(imageToByteArray.toByteArray(image)));
        }
        request.add("images", encoded);
        if (sessionIdProviderFactory == null) {
            return post(url, request);
        }
        request.addProperty("sessionId", sessionIdProviderFactory.getSessionId(url));
        return post(url + "/extract", request);
    }

    /** Posts the JSON and returns the body of the answer, whatever its status. */
    public static String post(String url, JsonObject request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
