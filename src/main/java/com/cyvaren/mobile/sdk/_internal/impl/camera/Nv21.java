/*
 * VideoFileCameraSource uses fromBitmap to turn decoded video frames into preview data, and
 * toBitmap goes the other way. Both use the fixed-point BT.601 studio-range coefficients scaled by
 * 256, add 128 to round before the shift by 8, and clamp results to 0–255.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.graphics.Bitmap;

/**
 * Converts between Bitmaps and NV21 preview frames (a Y plane, then V/U pairs for each 2x2 block).
 */
public final class Nv21 {
    private Nv21() {
    }

    /** The bitmap as NV21, cut to even width and height. */
    public static byte[] fromBitmap(Bitmap bitmap) {
        // Clearing the low bit drops an odd last column or row, e.g. 641x481 becomes 640x480, so
        // each chroma pair covers a full 2x2 block.
        int width = bitmap.getWidth() & ~1, height = bitmap.getHeight() & ~1;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // One luma byte per pixel plus one V/U pair per four pixels: 640x480 gives 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // White (255,255,255) gives 235 and black gives 16.
                out[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the block's top-left pixel only, not from an average of the
                // four.
                if ((x & 1) == 0 && (y & 1) == 0) {
                    // For width 640 and height 480, the pixel at x=4, y=2 writes its pair at
                    // 307200 + 640 + 4 = 307844.
                    int uv = width * height + (y / 2) * width + x;
                    out[uv] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    out[uv + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    public static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int uv = width * height + (y / 2) * width + (x & ~1);
                // & 0xff reads the signed bytes as 0–255.
                int c = (nv21[y * width + x] & 0xff) - 16, v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                // With Y=235 and U=V=128, c is 219 and red comes to (65262+128)>>8 = 255.
                int r = clamp((298 * c + 409 * v + 128) >> 8);
                int g = clamp((298 * c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * c + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
