/*
 * Provides the Rtti URI string from PassportCaptureModule.getUriRtti. It takes no providers; a
 * null result throws NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetUriRttiFactory implements Factory<String> {
  private final PassportCaptureModule module;

  public PassportCaptureModule_GetUriRttiFactory(PassportCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each get() calls the module again; the string is not stored.
    return getUriRtti(module);
  }

  public static PassportCaptureModule_GetUriRttiFactory create(PassportCaptureModule module) {
    return new PassportCaptureModule_GetUriRttiFactory(module);
  }

  public static String getUriRtti(PassportCaptureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUriRtti());
  }
}
