/*
 * Creates an IdExtractor from an IdScanRequest by fetching the request from its Provider on each
 * get() and passing it to the IdScanRequest overload of ExtractionModule.provideIdExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractorFromScanRequestFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<IdScanRequest> provider;

  public ExtractorFromScanRequestFactory(
      ExtractionModule module, Provider<IdScanRequest> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdExtractor get() {
    return provideIdExtractor(module, provider.get());
  }

  public static ExtractorFromScanRequestFactory create(
      ExtractionModule module, Provider<IdScanRequest> provider) {
    return new ExtractorFromScanRequestFactory(module, provider);
  }

  /**
   * Callable directly with an existing request; a null extractor from the module is rejected with
   * a NullPointerException, so callers never see null.
   */
  public static IdExtractor provideIdExtractor(ExtractionModule module, IdScanRequest request) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(request));
  }
}
