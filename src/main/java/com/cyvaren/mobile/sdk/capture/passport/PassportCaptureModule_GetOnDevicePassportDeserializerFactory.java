/*
 * Supplies the on-device IPassportDeserializer to a Dagger graph. get() fetches an
 * OnDevicePassportDeserializer from its provider and hands it to
 * PassportCaptureModule.getOnDevicePassportDeserializer. That method's return value passes a
 * non-null check before reaching callers.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetOnDevicePassportDeserializerFactory implements 
    Factory<IPassportDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider;

  public PassportCaptureModule_GetOnDevicePassportDeserializerFactory(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider) {
    this.module = module;
    this.deserializerProvider = deserializerProvider;
  }

  @Override
  public IPassportDeserializer get() {
    // Each call resolves the provider again; nothing is cached in this factory.
    return getOnDevicePassportDeserializer(module, deserializerProvider.get());
  }

  public static PassportCaptureModule_GetOnDevicePassportDeserializerFactory create(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider) {
    return new PassportCaptureModule_GetOnDevicePassportDeserializerFactory(module, deserializerProvider);
  }

  /**
   * Casts the Object argument to OnDevicePassportDeserializer, so another type fails with
   * ClassCastException. A null from the module method fails with NullPointerException.
   */
  public static IPassportDeserializer getOnDevicePassportDeserializer(PassportCaptureModule instance,
      Object deserializer) {
    return Preconditions.checkNotNullFromProvides(instance.getOnDevicePassportDeserializer((PassportCaptureModule.OnDevicePassportDeserializer) deserializer));
  }
}
