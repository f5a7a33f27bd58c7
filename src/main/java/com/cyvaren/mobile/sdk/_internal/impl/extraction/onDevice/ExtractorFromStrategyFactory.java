/*
 * Builds an IdExtractor from an ExtractionStrategy, fetching the strategy from its Provider on
 * each get() and passing it to the ExtractionStrategy overload of
 * ExtractionModule.provideIdExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromStrategyFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionStrategy> provider;

  public ExtractorFromStrategyFactory(
      ExtractionModule module, Provider<ExtractionStrategy> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromStrategyFactory create(
      ExtractionModule module, Provider<ExtractionStrategy> provider) {
    return new ExtractorFromStrategyFactory(module, provider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException, so the strategy either
   * yields an extractor or the injection fails at this point.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionStrategy strategy) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(strategy));
  }
}
