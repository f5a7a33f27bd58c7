/*
 * Produces an IdExtractor from ExtractionOptions: each get() pulls the options from the Provider
 * and calls the ExtractionOptions overload of ExtractionModule.provideIdExtractor, keeping no
 * state beyond the module and the Provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.ExtractionOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromOptionsFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionOptions> provider;

  /**
   * Neither argument is checked here; a null module or provider would only surface as a
   * NullPointerException when get() is first called.
   */
  public ExtractorFromOptionsFactory(
      ExtractionModule module, Provider<ExtractionOptions> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromOptionsFactory create(
      ExtractionModule module, Provider<ExtractionOptions> provider) {
    return new ExtractorFromOptionsFactory(module, provider);
  }

  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionOptions options) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(options));
  }
}
