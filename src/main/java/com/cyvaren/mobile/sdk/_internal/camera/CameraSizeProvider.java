/*
 * Turns a Point into an android.hardware.Camera.Size through createCameraSize.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;
import android.hardware.Camera;

public interface CameraSizeProvider {
    Camera.Size createCameraSize(Point point);
}
