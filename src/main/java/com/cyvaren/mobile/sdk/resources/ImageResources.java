/*
 * Loads a drawable by its resource name, resolved at run time in the app's own package.
 */
package com.cyvaren.mobile.sdk.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ImageResources {
    private ImageResources() {
    }

    /** The drawable resource of this name. */
    public static Drawable getImage(Context context, String name) {
        // An unknown name resolves to id 0, and getDrawable then throws
        // Resources.NotFoundException.
        return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
}
