/*
 * The two video source kinds; VideoFileCameraSource stores one through setCameraSourceType.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

public enum VideoPlayerCameraSourceType {
    VIDEO_PLAYER, VIDEO_FILE
}
