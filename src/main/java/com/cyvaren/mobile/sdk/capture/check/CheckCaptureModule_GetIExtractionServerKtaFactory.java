/*
 * Dagger factory that binds ICheckExtractionServer to the result of
 * CheckCaptureModule.getIExtractionServerKta, applied to a KtaCheckExtractor fetched from its
 * provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExtractionServerKtaFactory implements Factory<ICheckExtractionServer> {
    private final CheckCaptureModule module;
    private final Provider<KtaCheckExtractor> ktaCheckExtractorProvider;

    public CheckCaptureModule_GetIExtractionServerKtaFactory(CheckCaptureModule module,
                                                             Provider<KtaCheckExtractor> ktaCheckExtractorProvider) {
        this.module = module;
        this.ktaCheckExtractorProvider = ktaCheckExtractorProvider;
    }

    @Override
    public ICheckExtractionServer get() {
        // Each call fetches a value from the provider and runs the module method again; this class
        // keeps no instance of its own.
        return getIExtractionServerKta(module, ktaCheckExtractorProvider.get());
    }

    /**
     * Stores the arguments only; nothing is resolved until get().
     */
    public static CheckCaptureModule_GetIExtractionServerKtaFactory create(CheckCaptureModule module,
                                                         Provider<KtaCheckExtractor> ktaCheckExtractorProvider) {
        return new CheckCaptureModule_GetIExtractionServerKtaFactory(module, ktaCheckExtractorProvider);
    }

    public static ICheckExtractionServer getIExtractionServerKta(CheckCaptureModule instance,
                                                                 KtaCheckExtractor checkExtractor) {
        // checkNotNullFromProvides makes a null module result fail with NullPointerException
        // rather than reach the injection site.
        return Preconditions.checkNotNullFromProvides(instance.getIExtractionServerKta(checkExtractor));
    }
}
