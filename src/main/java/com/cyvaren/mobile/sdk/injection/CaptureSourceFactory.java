/*
 * Supplies the CaptureSource interface by routing a CaptureSourceImpl from its provider through
 * ServiceModule and null-checking what comes back.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSource;
import com.cyvaren.mobile.sdk.captureimpl.CaptureSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaptureSourceFactory implements Factory<CaptureSource> {
    private final ServiceModule module;
    private final Provider<CaptureSourceImpl> provider;

    public CaptureSourceFactory(ServiceModule module, Provider<CaptureSourceImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CaptureSource get() {
        // No instance is stored in this factory, so each call goes back to the provider and the
        // module.
        return provideCaptureSource(this.module, this.provider.get());
    }

    public static CaptureSourceFactory create(ServiceModule module, Provider<CaptureSourceImpl> provider) {
        return new CaptureSourceFactory(module, provider);
    }

    public static CaptureSource provideCaptureSource(ServiceModule module, CaptureSourceImpl captureSourceImpl) {
        // Passing an instance straight to this static method bypasses the provider but keeps the
        // null check.
        return Preconditions.checkNotNullFromProvides(module.provideCaptureSource(captureSourceImpl));
    }
}
