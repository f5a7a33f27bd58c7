// Stand-in for the native XVrs engine's image (libXVrs): plain Java, holds a Bitmap.
package com.cyvaren.android.abc.xvrs;

import android.graphics.Bitmap;

/**
 * An image handed to or returned by the glare engine.
 */
public class XVrsImage {
    private Bitmap bitmap;

    public XVrsImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    public void dispose() {
        bitmap = null;
    }
}
