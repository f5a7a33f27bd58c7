/*
 * CameraEventHandler implementation that declares only an @Inject no-argument constructor and
 * nothing else.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraEventHandler;

import javax.inject.Inject;

public class CameraEventHandlerImpl implements CameraEventHandler {
    @Inject
    public CameraEventHandlerImpl() {
    }
}
