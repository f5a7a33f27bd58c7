/*
 * Builds OnDevicePassportDeserializer instances from an Android Context. get() resolves the
 * context provider and constructs a new deserializer, and newInstance does the same for a context
 * supplied directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_OnDevicePassportDeserializer_Factory implements 
    Factory<PassportCaptureModule.OnDevicePassportDeserializer> {
  private final Provider<Context> contextProvider;

  public PassportCaptureModule_OnDevicePassportDeserializer_Factory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PassportCaptureModule.OnDevicePassportDeserializer get() {
    // A new deserializer is built on every call, each with the Context the provider returns at
    // that moment.
    return newInstance(contextProvider.get());
  }

  public static PassportCaptureModule_OnDevicePassportDeserializer_Factory create(
      Provider<Context> contextProvider) {
    return new PassportCaptureModule_OnDevicePassportDeserializer_Factory(contextProvider);
  }

  /**
   * Constructs directly and bypasses the provider, for callers that already hold a Context.
   */
  public static PassportCaptureModule.OnDevicePassportDeserializer newInstance(Context context) {
    return new PassportCaptureModule.OnDevicePassportDeserializer(context);
  }
}
