package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * A bitmap as a GPU frame. Stand-in (see GPUFrame): its luminance is read from the pixels in Java.
 */
public class BitmapGPUFrame extends GPUFrame {
    private final Bitmap bitmap;

    public BitmapGPUFrame(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        this.bitmap = bitmap;
    }

    @Override
    public byte[] luminance() {
        int[] pixels = new int[getWidth() * getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            luminance[i] = (byte) Image.gray(pixels[i]);
        }
        return luminance;
    }
}
