package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.ArrayList;

/**
 * Measures the glare in an image, and removes it by combining two shots of the same document.
 */
public interface IGlareRemover {
    float getGlareFraction(Image image);

    IGlareResult removeGlare(ArrayList<Bitmap> images);

    void destroy();
}
