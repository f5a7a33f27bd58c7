/*
 * Supplies the CameraController interface by taking a CameraControllerImpl from its provider and
 * passing it through ServiceModule, so consumers depend on the interface and receive whatever the
 * module returns.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraControllerFactory implements Factory<CameraController> {
    private final ServiceModule module;
    private final Provider<CameraControllerImpl> provider;

    public CameraControllerFactory(ServiceModule module, Provider<CameraControllerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CameraController get() {
        // The implementation provider is consulted on each call, and any caching comes from that
        // provider, not from this class.
        return provideCameraController(this.module, this.provider.get());
    }

    public static CameraControllerFactory create(ServiceModule module, Provider<CameraControllerImpl> provider) {
        return new CameraControllerFactory(module, provider);
    }

    public static CameraController provideCameraController(ServiceModule module, CameraControllerImpl cameraControllerImpl) {
        // A null from the module fails here with NullPointerException rather than surfacing later
        // in a consumer.
        return Preconditions.checkNotNullFromProvides(module.provideCameraController(cameraControllerImpl));
    }
}
