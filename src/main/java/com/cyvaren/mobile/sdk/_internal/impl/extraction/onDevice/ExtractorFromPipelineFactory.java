/*
 * Builds an IdExtractor from an ExtractionPipeline; get() fetches the pipeline from the Provider,
 * then hands it to the ExtractionPipeline overload of ExtractionModule.provideIdExtractor, and
 * does both again on every call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionPipeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromPipelineFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ExtractionPipeline> provider;

  public ExtractorFromPipelineFactory(
      ExtractionModule module, Provider<ExtractionPipeline> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromPipelineFactory create(
      ExtractionModule module, Provider<ExtractionPipeline> provider) {
    return new ExtractorFromPipelineFactory(module, provider);
  }

  /**
   * Throws a NullPointerException when the module returns null, so the injection site sees either
   * a real extractor or an immediate failure.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, ExtractionPipeline pipeline) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(pipeline));
  }
}
