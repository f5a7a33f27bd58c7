/*
 * Produces an IdExtractor tied to an ExtractionSession: get() takes the session from the Provider
 * and passes it to the ExtractionSession overload of ExtractionModule.provideIdExtractor,
 * repeating both calls each time.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromSessionFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionSession> provider;

  public ExtractorFromSessionFactory(
      ExtractionModule module, Provider<ExtractionSession> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromSessionFactory create(
      ExtractionModule module, Provider<ExtractionSession> provider) {
    return new ExtractorFromSessionFactory(module, provider);
  }

  /**
   * The not-null check turns a null module result into a NullPointerException, so no null
   * extractor reaches injected code.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionSession session) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(session));
  }
}
