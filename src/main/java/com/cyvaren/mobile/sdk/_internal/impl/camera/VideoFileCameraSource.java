package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import javax.inject.Inject;

/**
 * Camera source that plays frames from a video file.
 */
public class VideoFileCameraSource {
    private VideoPlayerCameraSourceType cameraSourceType;

    @Inject
    public VideoFileCameraSource() {
    }

    public void setCameraSourceType(VideoPlayerCameraSourceType cameraSourceType) {
        this.cameraSourceType = cameraSourceType;
    }

    public CameraSourceHandle createCameraSourceHandle() {
        throw new UnsupportedOperationException("not written yet");
    }
}
