/*
 * Keeps the camera source settings in static fields, shared by the whole process and exposed only
 * through getters. The fields are private, and only their initialisers assign them, so each getter
 * returns its starting value. The video player flag and the CameraX flag read false. The source
 * type, file name and storage type read null, so callers must allow for null in those three.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;

/**
 * Process-wide choice of the camera source, read by ServiceModule on each injection.
 */
public final class CameraSourceParametersHolder {
    /** Where a video file is read from. */
    public enum StorageType {
        ASSET, FILE
    }

    private static boolean videoPlayerCameraSourceProvider = false;
    private static VideoPlayerCameraSourceType cameraSourceType = null;
    private static boolean cameraX = false;
    private static String filename = null;
    private static StorageType storageType = null;

    private CameraSourceParametersHolder() {
    }

    public static boolean isVideoPlayerCameraSourceProvider() {
        return videoPlayerCameraSourceProvider;
    }

    public static VideoPlayerCameraSourceType getCameraSourceType() {
        return cameraSourceType;
    }

    public static boolean getCameraX() {
        return cameraX;
    }

    public static String getFilename() {
        return filename;
    }

    public static StorageType getStorageType() {
        return storageType;
    }
}
