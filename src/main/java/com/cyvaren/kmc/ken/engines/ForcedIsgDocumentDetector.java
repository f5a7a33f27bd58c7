package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk.isg.IsgDocumentDetectorSource;

import javax.inject.Inject;

/**
 * Document edge detection by the ISG engine.
 */
public class ForcedIsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final IsgDocumentDetectorSource source;

    @Inject
    public ForcedIsgDocumentDetector(IsgDocumentDetectorSource source) {
        this.source = source;
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap) {
        throw new UnsupportedOperationException("not written yet");
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] nv21, int width, int height) {
        throw new UnsupportedOperationException("not written yet");
    }

    @Override
    public void destroy() {
    }
}
