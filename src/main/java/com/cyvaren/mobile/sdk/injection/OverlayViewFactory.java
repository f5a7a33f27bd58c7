/*
 * Binds IOverlayView by passing an OverlayViewImpl from its provider through ServiceModule and
 * returning the null-checked result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewImpl;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayViewFactory implements Factory<IOverlayView> {
    private final ServiceModule module;
    private final Provider<OverlayViewImpl> provider;

    public OverlayViewFactory(ServiceModule module, Provider<OverlayViewImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IOverlayView get() {
        // The provider lookup and the module call happen together on each request, and no result
        // is kept.
        return provideOverlayView(this.module, this.provider.get());
    }

    public static OverlayViewFactory create(ServiceModule module, Provider<OverlayViewImpl> provider) {
        return new OverlayViewFactory(module, provider);
    }

    public static IOverlayView provideOverlayView(ServiceModule module, OverlayViewImpl overlayViewImpl) {
        // Can be called directly with an existing OverlayViewImpl, and the null check still runs.
        return Preconditions.checkNotNullFromProvides(module.provideOverlayView(overlayViewImpl));
    }
}
