package com.cyvaren.mobile.sdk.extract.id;

/**
 * An ID extractor as the on-device extraction server takes it (PassportCaptureModule_PassportOnDeviceExtractionServer_Factory).
 * No member is called yet.
 */
public interface IIdExtractor {
}
