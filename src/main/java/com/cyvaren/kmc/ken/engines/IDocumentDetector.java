package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

/**
 * Finds a document in a bitmap or in an NV21 frame of the given width and height.
 *
 * @param <S> the detection settings
 * @param <R> the detection result
 */
public interface IDocumentDetector<S, R> {
    R detect(S settings, Bitmap bitmap);

    R detect(S settings, byte[] nv21, int width, int height);

    void destroy();
}
