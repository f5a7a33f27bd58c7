/*
 * Provides the Kta IJsonExactionHelper to a Dagger graph. get() takes a KtaJsonExactionHelper from
 * the stored provider and passes it to PassportCaptureModule.getIJsonExactionHelperKta, which
 * decides what is bound to the interface. The static helper covers callers with a helper already
 * built.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIJsonExactionHelperKtaFactory implements 
    Factory<IJsonExactionHelper> {
  private final PassportCaptureModule module;

  private final Provider<KtaJsonExactionHelper> ktaHelperProvider;

  public PassportCaptureModule_GetIJsonExactionHelperKtaFactory(PassportCaptureModule module,
      Provider<KtaJsonExactionHelper> ktaHelperProvider) {
    this.module = module;
    this.ktaHelperProvider = ktaHelperProvider;
  }

  @Override
  public IJsonExactionHelper get() {
    // Resolves the provider on every call; this factory holds no cached helper.
    return getIJsonExactionHelperKta(module, ktaHelperProvider.get());
  }

  public static PassportCaptureModule_GetIJsonExactionHelperKtaFactory create(
      PassportCaptureModule module, Provider<KtaJsonExactionHelper> ktaHelperProvider) {
    return new PassportCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaHelperProvider);
  }

  /**
   * A null return from the module method becomes a NullPointerException here.
   */
  public static IJsonExactionHelper getIJsonExactionHelperKta(PassportCaptureModule instance,
      KtaJsonExactionHelper ktaHelper) {
    return Preconditions.checkNotNullFromProvides(instance.getIJsonExactionHelperKta(ktaHelper));
  }
}
