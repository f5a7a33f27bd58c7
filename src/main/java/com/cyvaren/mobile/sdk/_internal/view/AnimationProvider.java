/*
 * Shows a progress bar in a given color, hides it again, and exposes its View.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

public interface AnimationProvider {
    void showProgressBar(int progressbarColor);

    void hideProgressBar();

    View getView();
}
