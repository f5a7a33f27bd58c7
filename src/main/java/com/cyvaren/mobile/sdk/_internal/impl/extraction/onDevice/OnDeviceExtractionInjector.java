package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/**
 * Sets the extractor of an on-device extraction server once it is built.
 */
public final class OnDeviceExtractionInjector {
    private OnDeviceExtractionInjector() {
    }

    public static void inject(OnDeviceExtractionServer server, IIdExtractor idExtractor) {
        server.idExtractor = idExtractor;
    }
}
