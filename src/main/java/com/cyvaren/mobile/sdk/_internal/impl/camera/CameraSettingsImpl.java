/*
 * CameraSettings implementation with no members; CameraSettingsSource implements the same
 * interface.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;

import javax.inject.Inject;

public class CameraSettingsImpl implements CameraSettings {
    @Inject
    public CameraSettingsImpl() {
    }
}
