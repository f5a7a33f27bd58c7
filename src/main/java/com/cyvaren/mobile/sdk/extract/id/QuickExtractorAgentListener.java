package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/**
 * Receives what a QuickExtractorAgent finds, each with the preview image it was found in.
 */
public interface QuickExtractorAgentListener {
    void onFieldsExtracted(List<DataField> dataFields, Image preview);

    void onFaceExtracted(Image face, Image preview);
}
