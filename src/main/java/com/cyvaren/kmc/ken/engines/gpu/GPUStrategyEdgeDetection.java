package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

/**
 * A GPU edge-detection strategy.
 */
public abstract class GPUStrategyEdgeDetection {
    public void destroy() {
    }

    /** The image of one step of the strategy. */
    public Bitmap getBitmap(int step) {
        throw new UnsupportedOperationException("not written yet");
    }
}
