/*
 * CameraParametersHelper implementation with no members, built through an @Inject no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraParametersHelper;

import javax.inject.Inject;

public class CameraParametersHelperImpl implements CameraParametersHelper {
    @Inject
    public CameraParametersHelperImpl() {
    }
}
