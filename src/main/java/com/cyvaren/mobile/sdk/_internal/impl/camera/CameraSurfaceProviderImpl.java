/*
 * CameraSurfaceProvider implementation that declares only an @Inject no-argument constructor and
 * nothing else.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSurfaceProvider;

import javax.inject.Inject;

public class CameraSurfaceProviderImpl implements CameraSurfaceProvider {
    @Inject
    public CameraSurfaceProviderImpl() {
    }
}
