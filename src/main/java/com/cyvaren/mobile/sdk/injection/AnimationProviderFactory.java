/*
 * Dagger factory that turns a ProgressOverlayView into an AnimationProvider. get() fetches a view
 * from the provider and passes it, with the module, to the static provideAnimationProvider. That
 * static method can also be called directly by code that already holds a view.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AnimationProvider, built from a ProgressOverlayView by
 * ServiceModule.provideAnimationProvider. Each get() requests a ProgressOverlayView from the
 * provider.
 */
public final class AnimationProviderFactory implements Factory<AnimationProvider> {
    private final ServiceModule module;
    private final Provider<ProgressOverlayView> provider;

    public AnimationProviderFactory(ServiceModule module, Provider<ProgressOverlayView> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public AnimationProvider get() {
        // Whether successive calls share one view depends on how the provider is scoped, not on
        // this factory.
        return provideAnimationProvider(this.module, this.provider.get());
    }

    /**
     * create only stores its arguments; nothing is requested until get().
     */
    public static AnimationProviderFactory create(ServiceModule module, Provider<ProgressOverlayView> provider) {
        return new AnimationProviderFactory(module, provider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static AnimationProvider provideAnimationProvider(ServiceModule module, ProgressOverlayView progressOverlayView) {
        return Preconditions.checkNotNullFromProvides(module.provideAnimationProvider(progressOverlayView));
    }
}
