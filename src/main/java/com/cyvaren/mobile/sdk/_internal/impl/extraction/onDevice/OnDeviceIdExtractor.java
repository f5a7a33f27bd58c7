package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.BundleIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import java.io.IOException;
import java.util.List;

/**
 * The IdExtractor that ExtractionModule composes from its parts (an inner extractor and a scan
 * setting, a backend and its config, a document and a classifier input, or one input). It reads
 * with the BundleIdExtractor among its parts.
 */
final class OnDeviceIdExtractor implements IdExtractor {
    private final Object[] parts;

    OnDeviceIdExtractor(Object... parts) {
        this.parts = parts;
    }

    @Override
    public List<DataField> extract(Image image) throws IOException {
        for (Object part : parts) {
            if (part instanceof BundleIdExtractor) {
                return ((BundleIdExtractor) part).extract(image);
            }
        }
        throw new IllegalStateException("No cached project and variant to extract with");
    }
}
