/*
 * CameraDevice implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraDevice;

import javax.inject.Inject;

public class CameraDeviceSource implements CameraDevice {
    @Inject
    public CameraDeviceSource() {
    }
}
