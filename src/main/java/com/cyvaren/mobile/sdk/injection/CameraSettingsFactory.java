/*
 * Binds CameraSettings for injection. Each get() obtains a CameraSettingsImpl, lets ServiceModule
 * turn it into the CameraSettings value, and rejects a null result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSettingsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSettingsFactory implements Factory<CameraSettings> {
    private final ServiceModule module;
    private final Provider<CameraSettingsImpl> provider;

    public CameraSettingsFactory(ServiceModule module, Provider<CameraSettingsImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CameraSettings get() {
        // Delegates to the static provider method, so direct callers and get() share one code path
        // and one null check.
        return provideCameraSettings(this.module, this.provider.get());
    }

    public static CameraSettingsFactory create(ServiceModule module, Provider<CameraSettingsImpl> provider) {
        return new CameraSettingsFactory(module, provider);
    }

    public static CameraSettings provideCameraSettings(ServiceModule module, CameraSettingsImpl cameraSettingsImpl) {
        // checkNotNullFromProvides throws NullPointerException when the module yields null.
        return Preconditions.checkNotNullFromProvides(module.provideCameraSettings(cameraSettingsImpl));
    }
}
