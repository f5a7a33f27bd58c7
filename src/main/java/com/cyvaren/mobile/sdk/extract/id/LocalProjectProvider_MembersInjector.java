/*
 * Fills the two injected fields of an existing LocalProjectProvider. It does this either through
 * injectMembers, which pulls a value from each held provider, or through the static inject_
 * methods, which the factory calls with values it already has. The fields are written directly, so
 * they must stay visible to this package.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.parser.NameParser;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalProjectProvider_MembersInjector implements MembersInjector<LocalProjectProvider> {
    private final Provider<IBundleCacheProvider> cacheProviderProvider;
    private final Provider<NameParser> nameParserProvider;

    public LocalProjectProvider_MembersInjector(Provider<IBundleCacheProvider> cacheProviderProvider,
                                                Provider<NameParser> nameParserProvider) {
        this.cacheProviderProvider = cacheProviderProvider;
        this.nameParserProvider = nameParserProvider;
    }

    public static MembersInjector<LocalProjectProvider> create(Provider<IBundleCacheProvider> cacheProviderProvider,
                                                               Provider<NameParser> nameParserProvider) {
        return new LocalProjectProvider_MembersInjector(cacheProviderProvider, nameParserProvider);
    }

    @Override
    public void injectMembers(LocalProjectProvider localProjectProvider) {
        // The providers are asked again on every call, so injecting the same object twice can
        // replace the earlier values, depending on provider scoping.
        inject_cacheProvider(localProjectProvider, this.cacheProviderProvider.get());
        inject_nameParser(localProjectProvider, this.nameParserProvider.get());
    }

    /**
     * Plain assignment with no null check: a null argument leaves the field null and overwrites
     * any value set before.
     */
    public static void inject_cacheProvider(LocalProjectProvider localProjectProvider, IBundleCacheProvider iBundleCacheProvider) {
        localProjectProvider.cacheProvider = iBundleCacheProvider;
    }

    public static void inject_nameParser(LocalProjectProvider localProjectProvider, NameParser nameParser) {
        localProjectProvider.nameParser = nameParser;
    }
}
