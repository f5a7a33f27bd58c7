/*
 * Provides the Kta IPassportDeserializer to a Dagger graph. get() resolves an Android Context and
 * a RttiPassportExtractor from two providers and passes both to
 * PassportCaptureModule.getIPassportDeserializerKta. The result is checked for null before it is
 * returned.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIPassportDeserializerKtaFactory implements 
    Factory<IPassportDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RttiPassportExtractor> rttiExtractorProvider;

  public PassportCaptureModule_GetIPassportDeserializerKtaFactory(PassportCaptureModule module,
      Provider<Context> contextProvider, Provider<RttiPassportExtractor> rttiExtractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.rttiExtractorProvider = rttiExtractorProvider;
  }

  @Override
  public IPassportDeserializer get() {
    // Java evaluates arguments left to right, so the context provider is always queried before the
    // extractor provider, on every call.
    return getIPassportDeserializerKta(module, contextProvider.get(), rttiExtractorProvider.get());
  }

  public static PassportCaptureModule_GetIPassportDeserializerKtaFactory create(
      PassportCaptureModule module, Provider<Context> contextProvider,
      Provider<RttiPassportExtractor> rttiExtractorProvider) {
    return new PassportCaptureModule_GetIPassportDeserializerKtaFactory(module, contextProvider,
        rttiExtractorProvider);
  }

  /**
   * Static form taking already built dependencies. A null return from the module method throws
   * NullPointerException.
   */
  public static IPassportDeserializer getIPassportDeserializerKta(PassportCaptureModule instance,
      Context context, RttiPassportExtractor rttiExtractor) {
    return Preconditions.checkNotNullFromProvides(instance.getIPassportDeserializerKta(context, rttiExtractor));
  }
}
