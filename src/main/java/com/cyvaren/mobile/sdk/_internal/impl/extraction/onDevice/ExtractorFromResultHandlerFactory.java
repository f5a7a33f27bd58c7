/*
 * Supplies an IdExtractor built around an ExtractionResultHandler: get() obtains the handler from
 * its Provider and passes it to the ExtractionResultHandler overload of
 * ExtractionModule.provideIdExtractor. Whether repeated calls share one handler or extractor
 * depends wholly on the Provider and the module, since nothing is stored here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromResultHandlerFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionResultHandler> provider;

  public ExtractorFromResultHandlerFactory(
      ExtractionModule module, Provider<ExtractionResultHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromResultHandlerFactory create(
      ExtractionModule module, Provider<ExtractionResultHandler> provider) {
    return new ExtractorFromResultHandlerFactory(module, provider);
  }

  /**
   * A null return from the module becomes a NullPointerException here instead of reaching injected
   * code.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, ExtractionResultHandler resultHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(resultHandler));
  }
}
