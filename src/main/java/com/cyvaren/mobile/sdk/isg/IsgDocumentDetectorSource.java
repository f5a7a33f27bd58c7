package com.cyvaren.mobile.sdk.isg;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import javax.inject.Inject;

/**
 * The ISG edge-detection engine.
 * <p>
 * Stand-in: the native ISG engine does not run here. The corners are found in Java from the
 * frame's luminance, as the GPU strategy's stand-in finds them.
 */
public class IsgDocumentDetectorSource {
    @Inject
    public IsgDocumentDetectorSource() {
    }

    /** The document's corners top left, top right, bottom right, bottom left as x,y pairs, or null. */
    public float[] detect(byte[] luminance, int width, int height) {
        return GPUStrategyEdgeDetection.findCorners(luminance, width, height, null);
    }
}
