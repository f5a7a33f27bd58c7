/*
 * Dagger factory that supplies ExtractionParameters by taking a value from the injected provider
 * and passing it through CheckCaptureModule.getExtractionParameters.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
    private final CheckCaptureModule module;
    private final Provider<ExtractionParameters> provider;

    public CheckCaptureModule_GetExtractionParametersFactory(CheckCaptureModule module, Provider<ExtractionParameters> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ExtractionParameters get() {
        // Nothing is cached here: every call asks the provider again and runs the module method
        // again.
        return getExtractionParameters(module, provider.get());
    }

    /**
     * Static creator that only stores the module and provider; nothing is resolved until get() is
     * called.
     */
    public static CheckCaptureModule_GetExtractionParametersFactory create(CheckCaptureModule module,
                                                                           Provider<ExtractionParameters> provider) {
        return new CheckCaptureModule_GetExtractionParametersFactory(module, provider);
    }

    public static ExtractionParameters getExtractionParameters(CheckCaptureModule module,
                                                               ExtractionParameters parameter) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive null from this factory.
        return Preconditions.checkNotNullFromProvides(module.getExtractionParameters(parameter));
    }
}
