package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * Sends images to the KTA extraction server.
 */
public class KtaPassportExtractor implements IExtractionServer {
    private final IKtaSessionIdProviderFactory sessionIdProviderFactory;
    private final IImageToByteArray imageToByteArray;

    @Inject
    public KtaPassportExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }
}
