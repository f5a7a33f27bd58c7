/*
 * Builds an IdExtractor from a BundleIdExtractor and an IdScanMode by fetching each from its
 * Provider and passing both to the matching two-argument overload of
 * ExtractionModule.provideIdExtractor. No state is kept between get() calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.BundleIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithScanModeFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<BundleIdExtractor> idProvider;

  private final Provider<IdScanMode> settingsProvider;

  public IdExtractorWithScanModeFactory(
      ExtractionModule module,
      Provider<BundleIdExtractor> idProvider,
      Provider<IdScanMode> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithScanModeFactory create(
      ExtractionModule module,
      Provider<BundleIdExtractor> idProvider,
      Provider<IdScanMode> settingsProvider) {
    return new IdExtractorWithScanModeFactory(module, idProvider, settingsProvider);
  }

  /**
   * Static so callers holding both values can bypass the Providers; the not-null check throws a
   * NullPointerException if the module returns null, so a null extractor never reaches injected
   * code.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, BundleIdExtractor idExtractor, IdScanMode mode) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, mode));
  }
}
