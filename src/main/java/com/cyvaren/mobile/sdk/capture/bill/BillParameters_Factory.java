/*
 * Builds BillParameters for Dagger: get() creates the object with its no-argument constructor,
 * then hands it one value from each of three providers, for extraction, look-and-feel and
 * processing settings. The providers are fixed when the factory is made, and create() is the
 * static way to make it. The settings go in through BillParameters_MembersInjector, not through
 * the constructor, so newInstance() alone returns an object whose three settings are still unset.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillParameters_Factory implements Factory<BillParameters> {
  private final Provider<ExtractionParameters> extractionParametersProvider;

  private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;

  private final Provider<ProcessingParameters> processingParametersProvider;

  public BillParameters_Factory(
      Provider<ExtractionParameters> extractionParametersProvider,
      Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
      Provider<ProcessingParameters> processingParametersProvider) {
    this.extractionParametersProvider = extractionParametersProvider;
    this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    this.processingParametersProvider = processingParametersProvider;
  }

  @Override
  public BillParameters get() {
    // Each call makes a new object and asks every provider again, in the order extraction,
    // look-and-feel, processing. Whether the injected values are shared across calls depends on
    // how those providers are scoped.
    BillParameters instance = newInstance();
    BillParameters_MembersInjector.injectExtractionParameters(
        instance, extractionParametersProvider.get());
    BillParameters_MembersInjector.injectLookAndFeelParameters(
        instance, lookAndFeelParametersProvider.get());
    BillParameters_MembersInjector.injectProcessingParameters(
        instance, processingParametersProvider.get());
    return instance;
  }

  public static BillParameters_Factory create(
      Provider<ExtractionParameters> extractionParametersProvider,
      Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
      Provider<ProcessingParameters> processingParametersProvider) {
    return new BillParameters_Factory(
        extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
  }

  public static BillParameters newInstance() {
    return new BillParameters();
  }
}
