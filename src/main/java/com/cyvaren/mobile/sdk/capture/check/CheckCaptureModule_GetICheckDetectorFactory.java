/*
 * Dagger factory that turns a provided CheckDetector into the ICheckDetector returned by
 * CheckCaptureModule.getICheckDetector.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetICheckDetectorFactory implements Factory<ICheckDetector> {
    private final CheckCaptureModule module;
    private final Provider<CheckDetector> checkDetectorProvider;

    public CheckCaptureModule_GetICheckDetectorFactory(CheckCaptureModule module, Provider<CheckDetector> checkDetectorProvider) {
        this.module = module;
        this.checkDetectorProvider = checkDetectorProvider;
    }

    @Override
    public ICheckDetector get() {
        // A detector is requested from the provider on every call; whether that gives a new
        // instance depends on how the provider is bound.
        return getICheckDetector(module, checkDetectorProvider.get());
    }

    /**
     * Only stores the arguments; the provider is not touched here.
     */
    public static CheckCaptureModule_GetICheckDetectorFactory create(CheckCaptureModule module, Provider<CheckDetector> checkDetectorProvider) {
        return new CheckCaptureModule_GetICheckDetectorFactory(module, checkDetectorProvider);
    }

    public static ICheckDetector getICheckDetector(CheckCaptureModule instance, CheckDetector detector) {
        // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.getICheckDetector(detector));
    }
}
