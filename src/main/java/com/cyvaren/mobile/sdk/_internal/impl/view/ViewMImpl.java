/*
 * Keeps a BoundsProvider that is set after construction; the constructor receives a Context but
 * stores nothing.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;

import javax.inject.Inject;

public class ViewMImpl {
    BoundsProvider boundsProvider;

    @Inject
    public ViewMImpl(Context context) {
    }
}
