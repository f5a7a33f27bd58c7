package com.cyvaren.mobile.sdk.localization;

import android.content.Context;

import com.cyvaren.mobile.sdk.resources.StringResources;

public final class LocalizedStrings {
    private LocalizedStrings() {
    }

    /** The text of this key in the device's language, from the string resources. */
    public static String getString(Context context, String key) {
        return StringResources.getString(context, key);
    }
}
