/*
 * Dagger factory that binds ICheckExtractionServer to the result of
 * CheckCaptureModule.getIExtractionServerRtti, applied to a RttiCheckExtractor taken from its
 * provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExtractionServerRttiFactory implements Factory<ICheckExtractionServer> {
    private final CheckCaptureModule module;
    private final Provider<RttiCheckExtractor> rttiCheckExtractorProvider;

    public CheckCaptureModule_GetIExtractionServerRttiFactory(CheckCaptureModule module,
                                                              Provider<RttiCheckExtractor> rttiCheckExtractorProvider) {
        this.module = module;
        this.rttiCheckExtractorProvider = rttiCheckExtractorProvider;
    }

    @Override
    public ICheckExtractionServer get() {
        // No caching: every call takes the extractor from the provider again and repeats the
        // module call.
        return getIExtractionServerRtti(module, rttiCheckExtractorProvider.get());
    }

    /**
     * Only wraps the module and provider; the extractor is not requested here.
     */
    public static CheckCaptureModule_GetIExtractionServerRttiFactory create(CheckCaptureModule module,
                                                         Provider<RttiCheckExtractor> rttiCheckExtractorProvider) {
        return new CheckCaptureModule_GetIExtractionServerRttiFactory(module, rttiCheckExtractorProvider);
    }

    public static ICheckExtractionServer getIExtractionServerRtti(CheckCaptureModule instance,
                                                                  RttiCheckExtractor checkExtractor) {
        // If the module method returns null, checkNotNullFromProvides throws NullPointerException
        // instead of passing null on.
        return Preconditions.checkNotNullFromProvides(instance.getIExtractionServerRtti(checkExtractor));
    }
}
