/*
 * Produces an IdExtractor from an ExtractionConfig by fetching the config from its Provider on
 * every get() and passing it to the ExtractionConfig overload of
 * ExtractionModule.provideIdExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.ExtractionConfig;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromConfigFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionConfig> provider;

  public ExtractorFromConfigFactory(
      ExtractionModule module, Provider<ExtractionConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromConfigFactory create(
      ExtractionModule module, Provider<ExtractionConfig> provider) {
    return new ExtractorFromConfigFactory(module, provider);
  }

  /**
   * Usable directly when a config is already at hand; the not-null check throws a
   * NullPointerException if the module returns null.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionConfig config) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(config));
  }
}
