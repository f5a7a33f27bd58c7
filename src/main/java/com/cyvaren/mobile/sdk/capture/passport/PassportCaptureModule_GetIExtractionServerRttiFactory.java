/*
 * Exposes PassportCaptureModule.getIExtractionServerRtti as a Dagger Factory of IExtractionServer.
 * get() fetches a RttiPassportExtractor from its provider and lets the module turn it into the
 * server. The static method does the same for an extractor supplied directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExtractionServerRttiFactory implements 
    Factory<IExtractionServer> {
  private final PassportCaptureModule module;

  private final Provider<RttiPassportExtractor> rttiPassportExtractorProvider;

  public PassportCaptureModule_GetIExtractionServerRttiFactory(PassportCaptureModule module,
      Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
    this.module = module;
    this.rttiPassportExtractorProvider = rttiPassportExtractorProvider;
  }

  @Override
  public IExtractionServer get() {
    // No result is stored, so each call resolves the provider again and reinvokes the module
    // method.
    return getIExtractionServerRtti(module, rttiPassportExtractorProvider.get());
  }

  public static PassportCaptureModule_GetIExtractionServerRttiFactory create(
      PassportCaptureModule module, Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
    return new PassportCaptureModule_GetIExtractionServerRttiFactory(module,
        rttiPassportExtractorProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws NullPointerException rather
   * than returning it.
   */
  public static IExtractionServer getIExtractionServerRtti(PassportCaptureModule instance,
      RttiPassportExtractor rttiPassportExtractor) {
    return Preconditions.checkNotNullFromProvides(instance.getIExtractionServerRtti(
        rttiPassportExtractor));
  }
}
