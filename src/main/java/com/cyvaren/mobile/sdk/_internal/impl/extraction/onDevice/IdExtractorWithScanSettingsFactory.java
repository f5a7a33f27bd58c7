/*
 * Joins a ScanIdExtractor and IdScanSettings into an IdExtractor via the two-argument
 * ExtractionModule.provideIdExtractor that takes those types. Each get() fetches both values anew
 * and calls the module once, so this factory holds only the module and the two Providers.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ScanIdExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.scan.IdScanSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdExtractorWithScanSettingsFactory implements Factory<IdExtractor> {
  private final ExtractionModule module;

  private final Provider<ScanIdExtractor> idProvider;

  private final Provider<IdScanSettings> settingsProvider;

  public IdExtractorWithScanSettingsFactory(
      ExtractionModule module,
      Provider<ScanIdExtractor> idProvider,
      Provider<IdScanSettings> settingsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IdExtractor get() {
    // Arguments are evaluated left to right, so the ScanIdExtractor is fetched before the
    // settings; if the first provider throws, the second is not called.
    return provideIdExtractor(module, idProvider.get(), settingsProvider.get());
  }

  public static IdExtractorWithScanSettingsFactory create(
      ExtractionModule module,
      Provider<ScanIdExtractor> idProvider,
      Provider<IdScanSettings> settingsProvider) {
    return new IdExtractorWithScanSettingsFactory(module, idProvider, settingsProvider);
  }

  /**
   * A null module result throws a NullPointerException here.
   */
  public static IdExtractor provideIdExtractor(
      ExtractionModule module, ScanIdExtractor idExtractor, IdScanSettings settings) {
    return Preconditions.checkNotNullFromProvides(module.provideIdExtractor(idExtractor, settings));
  }
}
