/*
 * Builds a CheckParameters by calling its no-arg constructor. It then sets three parameter groups
 * through CheckParameters_MembersInjector: extraction, look-and-feel and processing. Each get
 * returns a new object and reads each provider once.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckParameters_Factory implements Factory<CheckParameters> {
    private final Provider<ExtractionParameters> extractionParametersProvider;

    private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;

    private final Provider<ProcessingParameters> processingParametersProvider;

    /**
     * The three providers are stored in the same order that create takes them and that get injects
     * them.
     */
    public CheckParameters_Factory(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider, Provider<ProcessingParameters> processingParametersProvider) {
        this.extractionParametersProvider = extractionParametersProvider;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public CheckParameters get() {
        // The fields are injected after construction, so the CheckParameters constructor never
        // sees these three parameter groups.
        CheckParameters instance = newInstance();
        CheckParameters_MembersInjector.injectExtractionParameters(instance, extractionParametersProvider.get());
        CheckParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParametersProvider.get());
        CheckParameters_MembersInjector.injectProcessingParameters(instance, processingParametersProvider.get());
        return instance;
    }

    public static CheckParameters_Factory create(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider, Provider<ProcessingParameters> processingParametersProvider) {
        return new CheckParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
    }

    /**
     * Returns an object with none of the three groups set. Only get fills them.
     */
    public static CheckParameters newInstance() {
        return new CheckParameters();
    }
}
