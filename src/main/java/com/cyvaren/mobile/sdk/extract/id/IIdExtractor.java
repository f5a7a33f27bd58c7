package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.io.IOException;
import java.util.List;

/**
 * An ID extractor as the on-device extraction server takes it (PassportCaptureModule_PassportOnDeviceExtractionServer_Factory).
 */
public interface IIdExtractor {
    /**
     * The ID fields read from the image, named as the cached variant says; none when the image
     * carries nothing readable. Fails when the extractor has no cached bundle to read with.
     */
    List<DataField> extract(Image image) throws IOException;
}
