/*
 * Builds an IdExtractor from a SourceIdExtractor and an ExtractionContext by passing both to the
 * matching overload of ExtractionModule.provideIdExtractor. get() fetches one value from each
 * Provider per call and stores neither, so any sharing of the extractor or context comes from
 * those Providers.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.SourceIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.ExtractionContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithSettingsFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<SourceIdExtractor> idProvider;

  private final Provider<ExtractionContext> settingsProvider;

  public IdExtractorWithSettingsFactory(
      ExtractionModule module,
      Provider<SourceIdExtractor> idProvider,
      Provider<ExtractionContext> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithSettingsFactory create(
      ExtractionModule module,
      Provider<SourceIdExtractor> idProvider,
      Provider<ExtractionContext> settingsProvider) {
    return new IdExtractorWithSettingsFactory(module, idProvider, settingsProvider);
  }

  /**
   * Static so callers holding both values can skip the Providers; a null from the module becomes a
   * NullPointerException here rather than a null extractor.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, SourceIdExtractor idExtractor, ExtractionContext settings) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, settings));
  }
}
