/*
 * Provides the CaptureController interface: get() takes a CaptureControllerImpl from its provider,
 * passes it through ServiceModule, and returns the non-null result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk.captureimpl.CaptureControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaptureFactory implements Factory<CaptureController> {
    private final ServiceModule module;
    /**
     * Its get() runs only when this factory's get() runs, not when the factory is constructed.
     */
    private final Provider<CaptureControllerImpl> provider;

    public CaptureFactory(ServiceModule module, Provider<CaptureControllerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CaptureController get() {
        return provideCaptureController(this.module, this.provider.get());
    }

    public static CaptureFactory create(ServiceModule module, Provider<CaptureControllerImpl> provider) {
        return new CaptureFactory(module, provider);
    }

    public static CaptureController provideCaptureController(ServiceModule module, CaptureControllerImpl captureControllerImpl) {
        // A null returned by the module stops here with NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(module.provideCaptureController(captureControllerImpl));
    }
}
