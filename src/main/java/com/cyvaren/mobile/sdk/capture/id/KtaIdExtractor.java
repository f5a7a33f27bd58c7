/*
 * ID client for the KTA server: an ExtractionClient with a session id provider factory and the
 * "id" label, which RttiIdExtractor also uses.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Inject;

/**
 * Sends images of IDs to the KTA extraction server.
 */
public class KtaIdExtractor extends ExtractionClient implements IIdExtractionServer {
    @Inject
    public KtaIdExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        super(sessionIdProviderFactory, imageToByteArray, "id");
    }
}
