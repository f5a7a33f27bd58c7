/*
 * Supplies an AssetManager to the injection graph by fetching a Context from its provider and
 * handing it to SystemServiceModule. A null result is rejected before it reaches any consumer.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetManagerFactory implements Factory<AssetManager> {
    private final SystemServiceModule module;
    private final Provider<Context> contextProvider;

    public AssetManagerFactory(SystemServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssetManager get() {
        // A Context is requested on every get(), so the provider's own scope decides whether the
        // same Context is reused.
        return provideAssetManager(module, contextProvider.get());
    }

    public static AssetManagerFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
        return new AssetManagerFactory(module, contextProvider);
    }

    public static AssetManager provideAssetManager(SystemServiceModule module, Context context) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // instead of passing null on.
        return Preconditions.checkNotNullFromProvides(module.provideAssetManager(context));
    }
}
