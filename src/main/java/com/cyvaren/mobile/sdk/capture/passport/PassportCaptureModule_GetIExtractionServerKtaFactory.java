/*
 * Exposes PassportCaptureModule.getIExtractionServerKta as a Dagger Factory of IExtractionServer.
 * get() obtains a KtaPassportExtractor from the stored provider and passes it to the module. The
 * static helper serves callers that already have an extractor.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExtractionServerKtaFactory implements 
    Factory<IExtractionServer> {
  private final PassportCaptureModule module;

  private final Provider<KtaPassportExtractor> ktaPassportExtractorProvider;

  public PassportCaptureModule_GetIExtractionServerKtaFactory(PassportCaptureModule module,
      Provider<KtaPassportExtractor> ktaPassportExtractorProvider) {
    this.module = module;
    this.ktaPassportExtractorProvider = ktaPassportExtractorProvider;
  }

  @Override
  public IExtractionServer get() {
    // The extractor provider is queried on each get(), and this class keeps no instance of its
    // own.
    return getIExtractionServerKta(module, ktaPassportExtractorProvider.get());
  }

  public static PassportCaptureModule_GetIExtractionServerKtaFactory create(
      PassportCaptureModule module, Provider<KtaPassportExtractor> ktaPassportExtractorProvider) {
    return new PassportCaptureModule_GetIExtractionServerKtaFactory(module,
        ktaPassportExtractorProvider);
  }

  /**
   * A null returned by the module method is turned into a NullPointerException here instead of
   * reaching the injection site.
   */
  public static IExtractionServer getIExtractionServerKta(PassportCaptureModule instance,
      KtaPassportExtractor ktaPassportExtractor) {
    return Preconditions.checkNotNullFromProvides(instance.getIExtractionServerKta(
        ktaPassportExtractor));
  }
}
