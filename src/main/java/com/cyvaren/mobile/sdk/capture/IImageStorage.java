/*
 * Stores bitmaps under string ids and returns them by id; ImageStorage implements it.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

public interface IImageStorage {
    Bitmap getImage(String id);

    void putImage(String id, Bitmap image);
}
