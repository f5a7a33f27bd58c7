package com.cyvaren.kmc.ken.engines.gpu;

import java.util.Arrays;

/**
 * Camera data as a GPU frame. Stand-in (see GPUFrame): its luminance is read from the data in Java.
 */
public class DataGPUFrame extends GPUFrame {
    private final byte[] data;
    private final int format;

    public DataGPUFrame(byte[] data, int format, int width, int height) {
        super(width, height);
        this.data = data;
        this.format = format;
    }

    /** The Y plane, which NV21 data starts with. */
    @Override
    public byte[] luminance() {
        return Arrays.copyOf(data, getWidth() * getHeight());
    }
}
