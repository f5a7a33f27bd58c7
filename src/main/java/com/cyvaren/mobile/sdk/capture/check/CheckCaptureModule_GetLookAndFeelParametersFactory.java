/*
 * Dagger factory that supplies LookAndFeelParameters by passing a value from its provider through
 * CheckCaptureModule.getLookAndFeelParameters, so the module decides what is finally injected.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetLookAndFeelParametersFactory implements Factory<LookAndFeelParameters> {
    private final CheckCaptureModule module;
    private final Provider<LookAndFeelParameters> provider;

    public CheckCaptureModule_GetLookAndFeelParametersFactory(CheckCaptureModule module,
                                                              Provider<LookAndFeelParameters> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public LookAndFeelParameters get() {
        // Both the provider and the module method run again on every call; the factory caches
        // nothing.
        return getLookAndFeelParameters(module, provider.get());
    }

    /**
     * Keeps the module and provider only; no parameters are resolved at creation.
     */
    public static CheckCaptureModule_GetLookAndFeelParametersFactory create(CheckCaptureModule module,
                                                                            Provider<LookAndFeelParameters> provider) {
        return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, provider);
    }

    public static LookAndFeelParameters getLookAndFeelParameters(CheckCaptureModule module,
                                                                 LookAndFeelParameters parameter) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException, so
        // injected look-and-feel parameters are never null.
        return Preconditions.checkNotNullFromProvides(module.getLookAndFeelParameters(parameter));
    }
}
