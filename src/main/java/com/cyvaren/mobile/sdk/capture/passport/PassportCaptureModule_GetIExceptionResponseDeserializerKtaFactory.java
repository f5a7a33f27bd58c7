/*
 * Supplies an IExceptionResponseDeserializer for the Kta variant to a Dagger graph. get() takes a
 * KtaExceptionResponseDeserializer from the injected provider and passes it to
 * PassportCaptureModule.getIExceptionResponseDeserializerKta. The module's result is null-checked
 * before it is returned.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory
    implements Factory<IExceptionResponseDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider;

  public PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {
    this.module = module;
    this.ktaDeserializerProvider = ktaDeserializerProvider;
  }

  @Override
  public IExceptionResponseDeserializer get() {
    // Nothing is cached here, so each call asks the provider again and reruns the module method.
    return getIExceptionResponseDeserializerKta(module, ktaDeserializerProvider.get());
  }

  public static PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {
    return new PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaDeserializerProvider);
  }

  /**
   * Static form for callers that already hold a deserializer. The argument is cast to
   * KtaExceptionResponseDeserializer, so any other type fails with ClassCastException. A null
   * result from the module method becomes a NullPointerException.
   */
  public static IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(
      PassportCaptureModule instance, Object ktaDeserializer) {
    return Preconditions.checkNotNullFromProvides(instance.getIExceptionResponseDeserializerKta((PassportCaptureModule.KtaExceptionResponseDeserializer) ktaDeserializer));
  }
}
