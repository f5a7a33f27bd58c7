/*
 * Provides the Kta URI string from PassportCaptureModule.getUriKta. The module is the only input,
 * and a null value throws NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetUriKtaFactory implements Factory<String> {
  private final PassportCaptureModule module;

  public PassportCaptureModule_GetUriKtaFactory(PassportCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Calls the module on each get(), so the string is not cached here.
    return getUriKta(module);
  }

  public static PassportCaptureModule_GetUriKtaFactory create(PassportCaptureModule module) {
    return new PassportCaptureModule_GetUriKtaFactory(module);
  }

  public static String getUriKta(PassportCaptureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUriKta());
  }
}
