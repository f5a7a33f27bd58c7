/*
 * Check client for the KTA server: an ExtractionClient with a session id provider factory, an
 * image converter and the "check" label.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * Sends images to the KTA extraction server.
 */
public class KtaCheckExtractor extends ExtractionClient implements ICheckExtractionServer {
    @Inject
    public KtaCheckExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        // Uses the same "check" label as RttiCheckExtractor.
        super(sessionIdProviderFactory, imageToByteArray, "check");
    }
}
