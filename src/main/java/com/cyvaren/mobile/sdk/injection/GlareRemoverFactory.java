/*
 * Provides the IGlareRemover interface from a GlareRemover instance. The provider supplies the
 * engine object, ServiceModule maps it to the interface, and a null result is refused.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IGlareRemover;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlareRemoverFactory implements Factory<IGlareRemover> {
    private final ServiceModule module;
    private final Provider<GlareRemover> provider;

    public GlareRemoverFactory(ServiceModule module, Provider<GlareRemover> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IGlareRemover get() {
        // The provider is queried afresh on every get(), so whether the engine is shared depends
        // on that provider's scope.
        return provideGlareRemover(module, provider.get());
    }

    public static GlareRemoverFactory create(ServiceModule module, Provider<GlareRemover> provider) {
        return new GlareRemoverFactory(module, provider);
    }

    public static IGlareRemover provideGlareRemover(ServiceModule module, GlareRemover glareRemover) {
        // A NullPointerException here signals a null from the module method.
        return Preconditions.checkNotNullFromProvides(module.provideGlareRemover(glareRemover));
    }
}
