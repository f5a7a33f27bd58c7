/*
 * CameraSettings implementation with no members; CameraSettingsImpl implements the same interface.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;

import javax.inject.Inject;

public class CameraSettingsSource implements CameraSettings {
    @Inject
    public CameraSettingsSource() {
    }
}
