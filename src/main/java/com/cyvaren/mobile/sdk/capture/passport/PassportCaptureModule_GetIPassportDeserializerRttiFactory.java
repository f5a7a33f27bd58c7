/*
 * Provides the Rtti IPassportDeserializer to a Dagger graph. get() gathers a Context and a
 * RttiPassportExtractor from their providers and passes them to
 * PassportCaptureModule.getIPassportDeserializerRtti. The module's return value is null-checked
 * before use.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIPassportDeserializerRttiFactory implements 
    Factory<IPassportDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RttiPassportExtractor> rttiExtractorProvider;

  public PassportCaptureModule_GetIPassportDeserializerRttiFactory(PassportCaptureModule module,
      Provider<Context> contextProvider, Provider<RttiPassportExtractor> rttiExtractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.rttiExtractorProvider = rttiExtractorProvider;
  }

  @Override
  public IPassportDeserializer get() {
    // The context provider is called first, then the extractor provider; both are resolved anew
    // each time because nothing is cached.
    return getIPassportDeserializerRtti(module, contextProvider.get(), rttiExtractorProvider.get());
  }

  public static PassportCaptureModule_GetIPassportDeserializerRttiFactory create(
      PassportCaptureModule module, Provider<Context> contextProvider,
      Provider<RttiPassportExtractor> rttiExtractorProvider) {
    return new PassportCaptureModule_GetIPassportDeserializerRttiFactory(module, contextProvider,
        rttiExtractorProvider);
  }

  /**
   * If the module method returns null, NullPointerException is thrown instead of returning it.
   */
  public static IPassportDeserializer getIPassportDeserializerRtti(PassportCaptureModule instance,
      Context context, RttiPassportExtractor rttiExtractor) {
    return Preconditions.checkNotNullFromProvides(instance.getIPassportDeserializerRtti(context, rttiExtractor));
  }
}
