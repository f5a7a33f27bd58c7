package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * Sends images to the KTA extraction server.
 */
public class KtaCheckExtractor implements ICheckExtractionServer {
    private final IKtaSessionIdProviderFactory sessionIdProviderFactory;
    private final IImageToByteArray imageToByteArray;

    @Inject
    public KtaCheckExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }
}
