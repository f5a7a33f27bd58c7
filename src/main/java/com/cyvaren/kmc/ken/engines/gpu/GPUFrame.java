package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

/**
 * A frame uploaded to the GPU for edge detection.
 */
public abstract class GPUFrame implements Frame {
    private final int width;
    private final int height;
    private int maxTextureSize;

    protected GPUFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMaxTextureSize(int maxTextureSize) {
        this.maxTextureSize = maxTextureSize;
    }

    /** Runs the strategy over this frame; returns the four corners as x,y pairs, or null when no document is found. */
    public float[] passTo(DocumentDetectionSettings settings, GPUStrategyEdgeDetection strategy) {
        throw new UnsupportedOperationException("not written yet");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
