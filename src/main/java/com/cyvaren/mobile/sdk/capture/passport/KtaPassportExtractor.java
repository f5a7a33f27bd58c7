/*
 * Passport client for the KTA server: an ExtractionClient with a session id provider factory and
 * the "passport" label. Like KtaBillExtractor, it is typed only as the general IExtractionServer.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * Sends images to the KTA extraction server.
 */
public class KtaPassportExtractor extends ExtractionClient implements IExtractionServer {
    @Inject
    public KtaPassportExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        super(sessionIdProviderFactory, imageToByteArray, "passport");
    }
}
