/*
 * Binds IParameters for passport capture. get() takes a PassportParameters from the provider and
 * passes it to PassportCaptureModule.getIParameters, which returns what injection sites asking for
 * IParameters receive.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIParametersFactory implements 
    Factory<IParameters> {
  private final PassportCaptureModule module;

  private final Provider<PassportParameters> parametersProvider;

  public PassportCaptureModule_GetIParametersFactory(PassportCaptureModule module,
      Provider<PassportParameters> parametersProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public IParameters get() {
    // Each call resolves the provider again; no instance is kept here.
    return getIParameters(module, parametersProvider.get());
  }

  public static PassportCaptureModule_GetIParametersFactory create(PassportCaptureModule module,
      Provider<PassportParameters> parametersProvider) {
    return new PassportCaptureModule_GetIParametersFactory(module, parametersProvider);
  }

  /**
   * A null from the module method is rejected with NullPointerException rather than being
   * injected.
   */
  public static IParameters getIParameters(PassportCaptureModule instance,
      PassportParameters parameters) {
    return Preconditions.checkNotNullFromProvides(instance.getIParameters(parameters));
  }
}
