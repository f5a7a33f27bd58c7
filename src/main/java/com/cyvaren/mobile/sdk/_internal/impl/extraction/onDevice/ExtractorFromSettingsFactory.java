/*
 * Turns ExtractionSettings into an IdExtractor: every get() asks the Provider for settings and
 * hands them to the ExtractionSettings overload of ExtractionModule.provideIdExtractor, caching
 * neither value.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.ExtractionSettings;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromSettingsFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionSettings> provider;

  public ExtractorFromSettingsFactory(
      ExtractionModule module, Provider<ExtractionSettings> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromSettingsFactory create(
      ExtractionModule module, Provider<ExtractionSettings> provider) {
    return new ExtractorFromSettingsFactory(module, provider);
  }

  /**
   * Static so callers already holding settings can skip the Provider; a null return from the
   * module throws a NullPointerException instead of being returned.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionSettings settings) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(settings));
  }
}
