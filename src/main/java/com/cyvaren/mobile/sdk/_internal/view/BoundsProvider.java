/*
 * Supplies a bounds Rect; ViewMImpl receives one through its members injector.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Rect;

public interface BoundsProvider {
    Rect getBounds();
}
