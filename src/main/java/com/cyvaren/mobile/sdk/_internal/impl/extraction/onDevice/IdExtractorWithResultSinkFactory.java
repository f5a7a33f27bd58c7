/*
 * Combines a SourceIdExtractor and an IdScanResultSink into an IdExtractor through the
 * two-argument ExtractionModule.provideIdExtractor. get() fetches both values from their own
 * Providers and calls the module once, storing nothing, so whether calls share an extractor
 * depends on the Providers and the module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.SourceIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanResultSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithResultSinkFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<SourceIdExtractor> idProvider;

  private final Provider<IdScanResultSink> settingsProvider;

  public IdExtractorWithResultSinkFactory(
      ExtractionModule module,
      Provider<SourceIdExtractor> idProvider,
      Provider<IdScanResultSink> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    // Java evaluates arguments left to right, so the extractor is fetched before the sink; if
    // fetching the extractor throws, the sink provider is never called.
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithResultSinkFactory create(
      ExtractionModule module,
      Provider<SourceIdExtractor> idProvider,
      Provider<IdScanResultSink> settingsProvider) {
    return new IdExtractorWithResultSinkFactory(module, idProvider, settingsProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, SourceIdExtractor idExtractor, IdScanResultSink resultSink) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, resultSink));
  }
}
