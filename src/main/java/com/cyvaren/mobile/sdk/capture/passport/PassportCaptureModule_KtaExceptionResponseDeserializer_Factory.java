/*
 * Builds KtaExceptionResponseDeserializer through its no-argument constructor. The factory itself
 * is stateless, so create() returns one shared instance held by InstanceHolder.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;

public final class PassportCaptureModule_KtaExceptionResponseDeserializer_Factory implements Factory<PassportCaptureModule.KtaExceptionResponseDeserializer> {
  @Override
  public PassportCaptureModule.KtaExceptionResponseDeserializer get() {
    // Returns a new deserializer on every call; any sharing must come from how the binding is
    // scoped.
    return newInstance();
  }

  /**
   * InstanceHolder is initialised on first access, and the JVM runs that initialisation once.
   */
  public static PassportCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PassportCaptureModule.KtaExceptionResponseDeserializer newInstance() {
    return new PassportCaptureModule.KtaExceptionResponseDeserializer();
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final PassportCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE = new PassportCaptureModule_KtaExceptionResponseDeserializer_Factory();
  }
}
