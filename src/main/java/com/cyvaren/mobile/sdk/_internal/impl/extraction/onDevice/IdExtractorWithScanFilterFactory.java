/*
 * Pairs a ScanIdExtractor with an IdScanFilter and asks ExtractionModule.provideIdExtractor to
 * combine them into an IdExtractor. Each get() pulls one value from each Provider and calls the
 * module once; nothing is cached, so reuse depends on the Providers and the module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ScanIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithScanFilterFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ScanIdExtractor> idProvider;

  private final Provider<IdScanFilter> settingsProvider;

  public IdExtractorWithScanFilterFactory(
      ExtractionModule module,
      Provider<ScanIdExtractor> idProvider,
      Provider<IdScanFilter> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    // The ScanIdExtractor is obtained first, then the filter, because Java evaluates arguments
    // left to right; a failure in the first provider means the filter is never requested.
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithScanFilterFactory create(
      ExtractionModule module,
      Provider<ScanIdExtractor> idProvider,
      Provider<IdScanFilter> settingsProvider) {
    return new IdExtractorWithScanFilterFactory(module, idProvider, settingsProvider);
  }

  public static IdExtractor provideIdExtractor(
      ExtractionModule module, ScanIdExtractor idExtractor, IdScanFilter filter) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, filter));
  }
}
