/*
 * Builds LocalProjectProvider objects for Dagger by constructing one with a Context and then
 * filling its cache provider and name parser fields through the members injector's static setters.
 * Each get() call asks all three providers for a value again, so whether instances share
 * dependencies depends on how those providers are scoped.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.parser.NameParser;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalProjectProvider_Factory implements Factory<LocalProjectProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<IBundleCacheProvider> cacheProviderProvider;
    private final Provider<NameParser> nameParserProvider;

    public LocalProjectProvider_Factory(Provider<Context> contextProvider,
                                        Provider<IBundleCacheProvider> cacheProviderProvider,
                                        Provider<NameParser> nameParserProvider) {
        this.contextProvider = contextProvider;
        this.cacheProviderProvider = cacheProviderProvider;
        this.nameParserProvider = nameParserProvider;
    }

    @Override
    public LocalProjectProvider get() {
        // The object must exist before the two setters below can write into it, so construction
        // has to come first.
        LocalProjectProvider instance = newInstance(this.contextProvider.get());
        // These fields are set only after the constructor returns, so LocalProjectProvider's
        // constructor runs while cacheProvider and nameParser are still unset.
        LocalProjectProvider_MembersInjector.inject_cacheProvider(instance, this.cacheProviderProvider.get());
        LocalProjectProvider_MembersInjector.inject_nameParser(instance, this.nameParserProvider.get());
        return instance;
    }

    public static LocalProjectProvider_Factory create(Provider<Context> contextProvider,
                                                      Provider<IBundleCacheProvider> cacheProviderProvider,
                                                      Provider<NameParser> nameParserProvider) {
        return new LocalProjectProvider_Factory(contextProvider, cacheProviderProvider, nameParserProvider);
    }

    /**
     * Only the constructor runs here, with no field injection, so a caller using this directly
     * must set cacheProvider and nameParser itself, for example through the members injector.
     */
    public static LocalProjectProvider newInstance(Context context) {
        return new LocalProjectProvider(context);
    }
}
