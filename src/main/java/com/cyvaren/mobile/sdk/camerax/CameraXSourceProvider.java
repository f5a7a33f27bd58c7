package com.cyvaren.mobile.sdk.camerax;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import javax.inject.Inject;

/**
 * CameraX camera source; it references no CameraX class, so it loads without CameraX. CameraX is
 * not part of this build, so no handle can be made: the capture view reports the camera as failed.
 */
public class CameraXSourceProvider {
    @Inject
    public CameraXSourceProvider() {
    }

    public CameraSourceHandle createCameraSourceHandle() {
        throw new UnsupportedOperationException("CameraX is not available");
    }
}
