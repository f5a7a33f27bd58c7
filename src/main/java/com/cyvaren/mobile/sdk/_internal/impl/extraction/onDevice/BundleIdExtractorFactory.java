/*
 * Builds a BundleIdExtractor from an ExtractionBundle: get() fetches the bundle from its Provider
 * and hands it to ExtractionModule.provideBundleIdExtractor, caching neither value between calls.
 * The resulting BundleIdExtractor is the type that IdExtractorWithScanModeFactory pairs with an
 * IdScanMode.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.BundleIdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BundleIdExtractorFactory implements Factory<BundleIdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionBundle> provider;

  public BundleIdExtractorFactory(
      ExtractionModule module, Provider<ExtractionBundle> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BundleIdExtractor get() {
    return provideBundleIdExtractor(module, provider.get());
  }

  public static BundleIdExtractorFactory create(
      ExtractionModule module, Provider<ExtractionBundle> provider) {
    return new BundleIdExtractorFactory(module, provider);
  }

  /**
   * Callers that already hold a bundle can call this directly; a null return from the module
   * raises a NullPointerException instead of being injected.
   */
  public static BundleIdExtractor provideBundleIdExtractor(
      ExtractionModule module, ExtractionBundle bundle) {
    return Preconditions.checkNotNullFromProvides(module.provideBundleIdExtractor(bundle));
  }
}
