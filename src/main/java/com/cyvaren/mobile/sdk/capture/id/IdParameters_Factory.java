/*
 * Produces an IdParameters by constructing it with no arguments and then setting its extraction,
 * look-and-feel and processing parameters through IdParameters_MembersInjector. The get method
 * performs both steps, while newInstance performs only the construction step.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdParameters_Factory implements Factory<IdParameters> {
    private final Provider<ExtractionParameters> extractionParametersProvider;

    private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;

    private final Provider<ProcessingParameters> processingParametersProvider;

    /**
     * All three providers have distinct types, so swapping arguments fails to compile instead of
     * assigning a value to the wrong member.
     */
    public IdParameters_Factory(Provider<ExtractionParameters> extractionParametersProvider,
                                Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
                                Provider<ProcessingParameters> processingParametersProvider) {
        this.extractionParametersProvider = extractionParametersProvider;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public IdParameters get() {
        // Each get returns a new IdParameters. The three providers are each queried once, in the
        // order extraction, look-and-feel, processing.
        IdParameters instance = newInstance();
        IdParameters_MembersInjector.injectExtractionParameters(instance, extractionParametersProvider.get());
        IdParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParametersProvider.get());
        IdParameters_MembersInjector.injectProcessingParameters(instance, processingParametersProvider.get());
        return instance;
    }

    public static IdParameters_Factory create(Provider<ExtractionParameters> extractionParametersProvider,
                                               Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
                                               Provider<ProcessingParameters> processingParametersProvider) {
        return new IdParameters_Factory(
                extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
    }

    /**
     * The returned object has none of the three parameter groups set until the injector methods
     * are run on it.
     */
    public static IdParameters newInstance() {
        return new IdParameters();
    }
}
