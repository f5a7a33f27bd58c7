package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import javax.inject.Inject;

/**
 * Camera source over android.hardware.Camera.
 */
public class NativeCameraSource {
    @Inject
    public NativeCameraSource() {
    }

    public CameraSourceHandle createCameraSourceHandle() {
        throw new UnsupportedOperationException("not written yet");
    }
}
