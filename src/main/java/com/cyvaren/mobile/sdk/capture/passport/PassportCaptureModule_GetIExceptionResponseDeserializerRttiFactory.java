/*
 * Supplies an IExceptionResponseDeserializer for the Rtti variant to a Dagger graph. get() pulls a
 * RttiExceptionResponseDeserializer from the stored provider and hands it to
 * PassportCaptureModule.getIExceptionResponseDeserializerRtti. That method's return value passes a
 * non-null check before reaching the caller.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory
    implements Factory<IExceptionResponseDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider;

  public PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {
    this.module = module;
    this.rttiDeserializerProvider = rttiDeserializerProvider;
  }

  @Override
  public IExceptionResponseDeserializer get() {
    // The provider is resolved on every call; whether the deserializer is shared or fresh depends
    // on how that provider is bound.
    return getIExceptionResponseDeserializerRtti(module, rttiDeserializerProvider.get());
  }

  public static PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory create(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {
    return new PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiDeserializerProvider);
  }

  /**
   * Accepts Object and casts it to RttiExceptionResponseDeserializer, so a wrong type throws
   * ClassCastException. A null from the module method throws NullPointerException.
   */
  public static IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(
      PassportCaptureModule instance, Object rttiDeserializer) {
    return Preconditions.checkNotNullFromProvides(instance.getIExceptionResponseDeserializerRtti((PassportCaptureModule.RttiExceptionResponseDeserializer) rttiDeserializer));
  }
}
