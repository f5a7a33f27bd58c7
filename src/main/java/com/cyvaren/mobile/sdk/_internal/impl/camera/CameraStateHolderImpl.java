/*
 * CameraStateHolder implementation with no members, built through an @Inject no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraStateHolder;

import javax.inject.Inject;

public class CameraStateHolderImpl implements CameraStateHolder {
    @Inject
    public CameraStateHolderImpl() {
    }
}
