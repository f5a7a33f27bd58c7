/*
 * Dagger factory that supplies ProcessingParameters by passing the provider's value through
 * CheckCaptureModule.getProcessingParameters, whose return value is what gets injected.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetProcessingParametersFactory implements Factory<ProcessingParameters> {
    private final CheckCaptureModule module;
    private final Provider<ProcessingParameters> provider;

    public CheckCaptureModule_GetProcessingParametersFactory(CheckCaptureModule module,
                                                             Provider<ProcessingParameters> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ProcessingParameters get() {
        // A value is fetched from the provider on every call and run through the module again,
        // with no caching in this class.
        return getProcessingParameters(module, provider.get());
    }

    /**
     * Only stores the module and provider; nothing is requested until get().
     */
    public static CheckCaptureModule_GetProcessingParametersFactory create(CheckCaptureModule module,
                                                                           Provider<ProcessingParameters> provider) {
        return new CheckCaptureModule_GetProcessingParametersFactory(module, provider);
    }

    public static ProcessingParameters getProcessingParameters(CheckCaptureModule module,
                                                               ProcessingParameters parameter) {
        // If the module returns null, checkNotNullFromProvides throws NullPointerException, so
        // callers always receive non-null processing parameters.
        return Preconditions.checkNotNullFromProvides(module.getProcessingParameters(parameter));
    }
}
