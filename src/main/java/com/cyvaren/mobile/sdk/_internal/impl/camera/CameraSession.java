package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The preview surface of a camera session: the SurfaceView binding and the CameraSession binding are one object.
 */
public class CameraSession extends SurfaceView implements com.cyvaren.mobile.sdk._internal.camera.CameraSession {
    public CameraSession(Context context) {
        super(context);
    }
}
