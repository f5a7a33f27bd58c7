/*
 * Provides the CameraSession interface by passing a CameraSessionImpl from its provider into
 * ServiceModule and returning the module's result once it has been checked for null.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSessionFactory implements Factory<CameraSession> {
    private final ServiceModule module;
    /**
     * Source of the implementation instance, and its scope determines whether repeated get() calls
     * share one session object.
     */
    private final Provider<CameraSessionImpl> provider;

    public CameraSessionFactory(ServiceModule module, Provider<CameraSessionImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CameraSession get() {
        return provideCameraSession(this.module, this.provider.get());
    }

    public static CameraSessionFactory create(ServiceModule module, Provider<CameraSessionImpl> provider) {
        return new CameraSessionFactory(module, provider);
    }

    public static CameraSession provideCameraSession(ServiceModule module, CameraSessionImpl cameraSessionImpl) {
        // A null from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideCameraSession(cameraSessionImpl));
    }
}
