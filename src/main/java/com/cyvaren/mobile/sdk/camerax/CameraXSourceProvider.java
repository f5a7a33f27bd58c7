package com.cyvaren.mobile.sdk.camerax;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import javax.inject.Inject;

/**
 * CameraX camera source; it references no CameraX class, so it loads without CameraX.
 */
public class CameraXSourceProvider {
    @Inject
    public CameraXSourceProvider() {
    }

    public CameraSourceHandle createCameraSourceHandle() {
        throw new UnsupportedOperationException("not written yet");
    }
}
