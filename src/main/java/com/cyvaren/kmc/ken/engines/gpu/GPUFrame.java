package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

/**
 * A frame uploaded to the GPU for edge detection.
 * <p>
 * Stand-in: no frame is uploaded (OpenGL ES does not run here); the strategy reads the frame's
 * luminance in Java.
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

    /** The frame's luminance, one byte a pixel, row by row. */
    public abstract byte[] luminance();

    /** Runs the strategy over this frame; returns the four corners as x,y pairs, or null when no document is found. */
    public float[] passTo(DocumentDetectionSettings settings, GPUStrategyEdgeDetection strategy) {
        return strategy.detectEdges(luminance(), width, height);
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
