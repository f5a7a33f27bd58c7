/*
 * CameraController implementation with no members, built through an @Inject no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraController;

import javax.inject.Inject;

public class CameraControllerImpl implements CameraController {
    @Inject
    public CameraControllerImpl() {
    }
}
