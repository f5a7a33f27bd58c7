/*
 * Routes ProcessingParameters through PassportCaptureModule.getProcessingParameters. get() takes
 * an instance from a provider of the same type and returns the module's result, after checking it
 * for null.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetProcessingParametersFactory implements 
    Factory<ProcessingParameters> {
  private final PassportCaptureModule module;

  private final Provider<ProcessingParameters> parametersProvider;

  public PassportCaptureModule_GetProcessingParametersFactory(PassportCaptureModule module,
      Provider<ProcessingParameters> parametersProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ProcessingParameters get() {
    // Because the module method sits between provider and caller, it can substitute or adjust the
    // value. Each call resolves the provider again.
    return getProcessingParameters(module, parametersProvider.get());
  }

  public static PassportCaptureModule_GetProcessingParametersFactory create(
      PassportCaptureModule module, Provider<ProcessingParameters> parametersProvider) {
    return new PassportCaptureModule_GetProcessingParametersFactory(module, parametersProvider);
  }

  /**
   * A null return from the module method is turned into a NullPointerException.
   */
  public static ProcessingParameters getProcessingParameters(PassportCaptureModule instance,
      ProcessingParameters parameters) {
    return Preconditions.checkNotNullFromProvides(instance.getProcessingParameters(parameters));
  }
}
