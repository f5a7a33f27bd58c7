/*
 * Routes LookAndFeelParameters through PassportCaptureModule.getLookAndFeelParameters. get() takes
 * an instance from a provider of the same type and returns whatever the module method yields.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetLookAndFeelParametersFactory implements 
    Factory<LookAndFeelParameters> {
  private final PassportCaptureModule module;

  private final Provider<LookAndFeelParameters> lookAndFeelProvider;

  public PassportCaptureModule_GetLookAndFeelParametersFactory(PassportCaptureModule module,
      Provider<LookAndFeelParameters> lookAndFeelProvider) {
    this.module = module;
    this.lookAndFeelProvider = lookAndFeelProvider;
  }

  @Override
  public LookAndFeelParameters get() {
    // Input and output share a type, so the module method is the one place where the provided
    // value may be replaced or adjusted before injection.
    return getLookAndFeelParameters(module, lookAndFeelProvider.get());
  }

  public static PassportCaptureModule_GetLookAndFeelParametersFactory create(
      PassportCaptureModule module, Provider<LookAndFeelParameters> lookAndFeelProvider) {
    return new PassportCaptureModule_GetLookAndFeelParametersFactory(module, lookAndFeelProvider);
  }

  /**
   * Static helper for a value already in hand. A null result from the module throws
   * NullPointerException.
   */
  public static LookAndFeelParameters getLookAndFeelParameters(PassportCaptureModule instance,
      LookAndFeelParameters lookAndFeel) {
    return Preconditions.checkNotNullFromProvides(instance.getLookAndFeelParameters(lookAndFeel));
  }
}
