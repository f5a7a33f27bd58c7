/*
 * Dagger factory for ExtractionParameters in the bill module. Each get() resolves an
 * ExtractionParameters from parametersProvider and passes it to
 * BillCaptureModule.getExtractionParameters, then returns what that module method returns.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
  private final BillCaptureModule module;

  private final Provider<ExtractionParameters> parametersProvider;

  public BillCaptureModule_GetExtractionParametersFactory(BillCaptureModule module,
      Provider<ExtractionParameters> parametersProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ExtractionParameters get() {
    return getExtractionParameters(module, parametersProvider.get());
  }

  public static BillCaptureModule_GetExtractionParametersFactory create(BillCaptureModule module,
      Provider<ExtractionParameters> parametersProvider) {
    return new BillCaptureModule_GetExtractionParametersFactory(module, parametersProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null value fails here at provisioning instead of later where it is used.
   */
  public static ExtractionParameters getExtractionParameters(BillCaptureModule instance,
      ExtractionParameters parameters) {
    return Preconditions.checkNotNullFromProvides(instance.getExtractionParameters(parameters));
  }
}
