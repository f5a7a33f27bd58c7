/*
 * Dagger factory that exposes the provided CheckParameters as IParameters through
 * CheckCaptureModule.getIParameters.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIParametersFactory implements Factory<IParameters> {
    private final CheckCaptureModule module;
    private final Provider<CheckParameters> provider;

    public CheckCaptureModule_GetIParametersFactory(CheckCaptureModule module, Provider<CheckParameters> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IParameters get() {
        // The CheckParameters value is requested from the provider on each call, not once when the
        // factory is built.
        return getIParameters(module, provider.get());
    }

    /**
     * Stores the arguments only; nothing is resolved here.
     */
    public static CheckCaptureModule_GetIParametersFactory create(CheckCaptureModule module, Provider<CheckParameters> provider) {
        return new CheckCaptureModule_GetIParametersFactory(module, provider);
    }

    public static IParameters getIParameters(CheckCaptureModule instance, CheckParameters param) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.getIParameters(param));
    }
}
