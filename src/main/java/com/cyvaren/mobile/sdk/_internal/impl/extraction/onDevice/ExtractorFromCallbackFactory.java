/*
 * Supplies an IdExtractor built from an ExtractionCallback: get() asks the Provider for the
 * callback and passes it to the ExtractionCallback overload of
 * ExtractionModule.provideIdExtractor, chosen by the argument's static type. Nothing is cached
 * here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromCallbackFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionCallback> provider;

  public ExtractorFromCallbackFactory(
      ExtractionModule module, Provider<ExtractionCallback> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromCallbackFactory create(
      ExtractionModule module, Provider<ExtractionCallback> provider) {
    return new ExtractorFromCallbackFactory(module, provider);
  }

  /**
   * A null result from the module is turned into a NullPointerException rather than passed on to
   * the injection site.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionCallback callback) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(callback));
  }
}
