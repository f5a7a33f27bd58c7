/*
 * Turns PassportCaptureModule.getExtractionParameters into a Dagger factory. get() takes an
 * ExtractionParameters from the provider, passes it through the module method, and returns
 * whatever that method returns. The static form can be called without a factory instance.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
  private final PassportCaptureModule module;

  private final Provider<ExtractionParameters> parametersProvider;

  /**
   * The module instance is stored directly. The parameters provider is resolved again on each
   * get() call.
   */
  public PassportCaptureModule_GetExtractionParametersFactory(PassportCaptureModule module,
      Provider<ExtractionParameters> parametersProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ExtractionParameters get() {
    return getExtractionParameters(module, parametersProvider.get());
  }

  public static PassportCaptureModule_GetExtractionParametersFactory create(
      PassportCaptureModule module, Provider<ExtractionParameters> parametersProvider) {
    return new PassportCaptureModule_GetExtractionParametersFactory(module, parametersProvider);
  }

  public static ExtractionParameters getExtractionParameters(PassportCaptureModule module,
      ExtractionParameters parameters) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // This binding therefore never yields null.
    return Preconditions.checkNotNullFromProvides(module.getExtractionParameters(parameters));
  }
}
