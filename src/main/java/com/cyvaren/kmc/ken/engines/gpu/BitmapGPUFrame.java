package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

public class BitmapGPUFrame extends GPUFrame {
    private final Bitmap bitmap;

    public BitmapGPUFrame(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        this.bitmap = bitmap;
    }
}
