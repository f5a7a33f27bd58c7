/*
 * Binds the CameraEventHandler interface for injection: get() pulls a CameraEventHandlerImpl,
 * hands it to ServiceModule, and returns what the module gives back after a null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraEventHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraEventHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraEventFactory implements Factory<CameraEventHandler> {
    private final ServiceModule module;
    private final Provider<CameraEventHandlerImpl> provider;

    public CameraEventFactory(ServiceModule module, Provider<CameraEventHandlerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CameraEventHandler get() {
        return provideCameraEventHandler(this.module, this.provider.get());
    }

    /**
     * create only calls the constructor, so the two are interchangeable.
     */
    public static CameraEventFactory create(ServiceModule module, Provider<CameraEventHandlerImpl> provider) {
        return new CameraEventFactory(module, provider);
    }

    public static CameraEventHandler provideCameraEventHandler(ServiceModule module, CameraEventHandlerImpl cameraEventHandlerImpl) {
        // Can also be called directly with an existing instance, which skips the provider while
        // the null check still applies.
        return Preconditions.checkNotNullFromProvides(module.provideCameraEventHandler(cameraEventHandlerImpl));
    }
}
