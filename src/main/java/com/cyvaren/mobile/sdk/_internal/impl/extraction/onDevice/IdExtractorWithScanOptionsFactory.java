/*
 * Combines an OptionsIdExtractor with IdScanOptions into an IdExtractor. get() asks the two
 * Providers for their values, the extractor first and the options second, and hands both to the
 * matching overload of ExtractionModule.provideIdExtractor, repeating every step on each call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.OptionsIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithScanOptionsFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<OptionsIdExtractor> idProvider;

  private final Provider<IdScanOptions> settingsProvider;

  public IdExtractorWithScanOptionsFactory(
      ExtractionModule module,
      Provider<OptionsIdExtractor> idProvider,
      Provider<IdScanOptions> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithScanOptionsFactory create(
      ExtractionModule module,
      Provider<OptionsIdExtractor> idProvider,
      Provider<IdScanOptions> settingsProvider) {
    return new IdExtractorWithScanOptionsFactory(module, idProvider, settingsProvider);
  }

  /**
   * Fails with a NullPointerException when the module returns null, so a null result surfaces at
   * this factory rather than at a later use of the extractor.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, OptionsIdExtractor idExtractor, IdScanOptions options) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, options));
  }
}
