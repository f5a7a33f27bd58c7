/*
 * Supplies an IBundleCacheProvider for dependency injection by asking its Provider for a
 * BundleCacheProvider and passing that to ExtractionModule.provideBundleCacheProvider. get() runs
 * this chain again on every call and keeps no result, so any reuse of the cache provider comes
 * from the Provider or the module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BundleCacheProviderFactory implements Factory<IBundleCacheProvider> {
  private final ExtractionModule module;

  private final Provider<BundleCacheProvider> provider;

  public BundleCacheProviderFactory(
      ExtractionModule module, Provider<BundleCacheProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IBundleCacheProvider get() {
    return provideBundleCacheProvider(module, provider.get());
  }

  public static BundleCacheProviderFactory create(
      ExtractionModule module, Provider<BundleCacheProvider> provider) {
    return new BundleCacheProviderFactory(module, provider);
  }

  /**
   * Fails with a NullPointerException if the module method returns null, so injected callers never
   * receive a null cache provider.
   */
  public static IBundleCacheProvider provideBundleCacheProvider(
      ExtractionModule module, BundleCacheProvider cacheProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideBundleCacheProvider(cacheProvider));
  }
}
