package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/**
 * Receives the fields and the face image found by QuickExtractor.extract, or the error.
 */
public interface QuickExtractorListener {
    void onExtractionComplete(List<DataField> dataFields, Image faceImage, Exception error);
}
