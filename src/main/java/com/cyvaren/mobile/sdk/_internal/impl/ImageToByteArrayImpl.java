/*
 * Each call compresses the image's bitmap at quality 90 (on JPEG's 0–100 scale) into a fresh
 * in-memory stream and returns its bytes. ExtractionClient base64-encodes whatever an
 * IImageToByteArray returns for each image it posts.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

/**
 * Encodes an image's bitmap as JPEG, as the extraction servers take it.
 */
public class ImageToByteArrayImpl implements IImageToByteArray {
    @Inject
    public ImageToByteArrayImpl() {
    }

    @Override
    public byte[] toByteArray(Image image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.getImageBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
