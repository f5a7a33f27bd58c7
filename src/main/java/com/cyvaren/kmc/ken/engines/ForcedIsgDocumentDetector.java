/*
 * Finds a document's four corners by handing a frame's luminance and size to an injected
 * IsgDocumentDetectorSource. Both detect overloads wrap their input as a GPUFrame: a Bitmap
 * becomes a BitmapGPUFrame and an NV21 buffer a DataGPUFrame. They then share one private path
 * that turns the source's coordinates into a BoundingTetragon.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.BitmapGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUFrame;
import com.cyvaren.mobile.sdk.isg.IsgDocumentDetectorSource;

import javax.inject.Inject;

/**
 * Document edge detection by the ISG engine (a stand-in here: see IsgDocumentDetectorSource).
 * Returns null when no document is found.
 */
public class ForcedIsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final IsgDocumentDetectorSource source;

    @Inject
    public ForcedIsgDocumentDetector(IsgDocumentDetectorSource source) {
        this.source = source;
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap) {
        return detect(new BitmapGPUFrame(bitmap));
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] nv21, int width, int height) {
        return detect(new DataGPUFrame(nv21, ImageFormat.NV21, width, height));
    }

    private DocumentDetectionResult detect(GPUFrame frame) {
        // The array holds x, y pairs for the top left, top right, bottom right and bottom left
        // corners, so it needs at least eight values. The casts truncate, so {10.9,20, 300,22,
        // 298,400, 12,398} gives a top left of (10, 20).
        float[] c = source.detect(frame.luminance(), frame.getWidth(), frame.getHeight());
        if (c == null) {
            return null;
        }
        BoundingTetragon bounds = new BoundingTetragon();
        bounds.setTopLeft(new Point((int) c[0], (int) c[1]));
        bounds.setTopRight(new Point((int) c[2], (int) c[3]));
        bounds.setBottomRight(new Point((int) c[4], (int) c[5]));
        bounds.setBottomLeft(new Point((int) c[6], (int) c[7]));
        return new DocumentDetectionResult(bounds);
    }

    @Override
    public void destroy() {
    }
}
