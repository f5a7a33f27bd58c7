package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;

/**
 * The preview surface of a camera session: the SurfaceView binding and the CameraSession binding are one object.
 */
public class CameraSessionSurface extends SurfaceView implements CameraSession {
    public CameraSessionSurface(Context context) {
        super(context);
    }
}
