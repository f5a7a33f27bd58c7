/*
 * Turns one ID image into data fields by handing its bitmap and the bundle's variant to the
 * bundle's recognizer.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionBundle;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.io.IOException;
import java.util.List;

/**
 * Reads IDs with the models of one bundle (ExtractionModule.provideBundleIdExtractor).
 */
public class BundleIdExtractor {
    /**
     * Supplies both the recognizer and the options whose variant is passed with each image.
     */
    private final ExtractionBundle extractionBundle;

    public BundleIdExtractor(ExtractionBundle extractionBundle) {
        this.extractionBundle = extractionBundle;
    }

    /**
     * Declares IOException and catches nothing, so failures from the chain reach the caller.
     */
    public List<DataField> extract(Image image) throws IOException {
        return extractionBundle.getRecognizer().recognize(image.getImageBitmap(), extractionBundle.getOptions().getVariant());
    }
}
