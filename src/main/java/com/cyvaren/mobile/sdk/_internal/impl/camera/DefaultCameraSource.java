/*
 * CameraSource implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

import javax.inject.Inject;

public class DefaultCameraSource implements CameraSource {
    @Inject
    public DefaultCameraSource() {
    }
}
