/*
 * Supplies a Detector by giving a DetectorImpl from its provider to the module's provideDetector.
 * get forwards to createResult and stores no result, so each request fetches the implementation
 * again and calls the module again.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.detection.Detector;
import com.cyvaren.mobile.sdk.detectionimpl.DetectorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectorResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<DetectorImpl> detectorProvider;

    public DetectorResultFactory(ExtractionModule module, Provider<DetectorImpl> detectorProvider) {
        this.module = module;
        this.detectorProvider = detectorProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public Detector createResult() {
        return provideResult(module, detectorProvider.get());
    }

    public static DetectorResultFactory create(ExtractionModule module, Provider<DetectorImpl> detectorProvider) {
        return new DetectorResultFactory(module, detectorProvider);
    }

    /**
     * The module decides what the DetectorImpl becomes; this method only forwards it and throws
     * NullPointerException if the module returns null.
     */
    public static Detector provideResult(ExtractionModule instance, DetectorImpl detector) {
        return Preconditions.checkNotNullFromProvides(instance.provideDetector(detector));
    }
}
