/*
 * Loads a string by its resource name, resolved at run time in the app's own package.
 */
package com.cyvaren.mobile.sdk.resources;

import android.content.Context;

public final class StringResources {
    private StringResources() {
    }

    /** The string resource of this name. */
    public static String getString(Context context, String name) {
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
