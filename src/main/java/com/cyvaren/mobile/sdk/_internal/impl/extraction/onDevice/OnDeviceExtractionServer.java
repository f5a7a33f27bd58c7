package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/**
 * Base of the on-device extraction servers (PassportCaptureModule.PassportOnDeviceExtractionServer):
 * holds the extractor that OnDeviceExtractionInjector sets after construction.
 */
public abstract class OnDeviceExtractionServer {
    protected IIdExtractor idExtractor;
}
