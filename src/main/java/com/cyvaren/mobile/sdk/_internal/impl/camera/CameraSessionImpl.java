/*
 * Injectable CameraSessionSurface; the Android Context it takes goes to the SurfaceView
 * superclass.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import javax.inject.Inject;

public class CameraSessionImpl extends CameraSessionSurface {
    @Inject
    public CameraSessionImpl(Context context) {
        super(context);
    }
}
