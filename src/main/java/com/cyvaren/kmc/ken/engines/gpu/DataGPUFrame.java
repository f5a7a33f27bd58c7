package com.cyvaren.kmc.ken.engines.gpu;

public class DataGPUFrame extends GPUFrame {
    private final byte[] data;
    private final int format;

    public DataGPUFrame(byte[] data, int format, int width, int height) {
        super(width, height);
        this.data = data;
        this.format = format;
    }
}
