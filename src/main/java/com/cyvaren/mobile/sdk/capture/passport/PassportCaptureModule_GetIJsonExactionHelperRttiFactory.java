/*
 * Provides the Rtti IJsonExactionHelper to a Dagger graph. get() pulls a RttiJsonExactionHelper
 * from the stored provider and hands it to PassportCaptureModule.getIJsonExactionHelperRtti, whose
 * result is bound to the interface. The static method performs the same step for a helper passed
 * in directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIJsonExactionHelperRttiFactory implements 
    Factory<IJsonExactionHelper> {
  private final PassportCaptureModule module;

  private final Provider<RttiJsonExactionHelper> rttiHelperProvider;

  public PassportCaptureModule_GetIJsonExactionHelperRttiFactory(PassportCaptureModule module,
      Provider<RttiJsonExactionHelper> rttiHelperProvider) {
    this.module = module;
    this.rttiHelperProvider = rttiHelperProvider;
  }

  @Override
  public IJsonExactionHelper get() {
    // Each call goes back to the provider, so sharing depends on that provider's binding, not on
    // this class.
    return getIJsonExactionHelperRtti(module, rttiHelperProvider.get());
  }

  public static PassportCaptureModule_GetIJsonExactionHelperRttiFactory create(
      PassportCaptureModule module, Provider<RttiJsonExactionHelper> rttiHelperProvider) {
    return new PassportCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiHelperProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static IJsonExactionHelper getIJsonExactionHelperRtti(PassportCaptureModule instance,
      RttiJsonExactionHelper rttiHelper) {
    return Preconditions.checkNotNullFromProvides(instance.getIJsonExactionHelperRtti(rttiHelper));
  }
}
