/*
 * Dagger factory for the ICheckDeserializer produced by
 * CheckCaptureModule.getICheckDeserializerRtti, fed with a Context and a RttiCheckExtractor that
 * are fetched from their providers each time get() is called.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetICheckDeserializerRttiFactory implements Factory<ICheckDeserializer> {
    private final CheckCaptureModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RttiCheckExtractor> rttiCheckExtractorProvider;

    public CheckCaptureModule_GetICheckDeserializerRttiFactory(CheckCaptureModule module, Provider<Context> contextProvider,
                                                               Provider<RttiCheckExtractor> rttiCheckExtractorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.rttiCheckExtractorProvider = rttiCheckExtractorProvider;
    }

    @Override
    public ICheckDeserializer get() {
        // The context is fetched first and the extractor second, by left-to-right argument
        // evaluation; this factory holds on to neither between calls.
        return getICheckDeserializerRtti(module, contextProvider.get(), rttiCheckExtractorProvider.get());
    }

    /**
     * Only wraps the given module and providers; calling a provider is left to get().
     */
    public static CheckCaptureModule_GetICheckDeserializerRttiFactory create(CheckCaptureModule module, Provider<Context> contextProvider,
                                                     Provider<RttiCheckExtractor> rttiCheckExtractorProvider) {
        return new CheckCaptureModule_GetICheckDeserializerRttiFactory(module, contextProvider, rttiCheckExtractorProvider);
    }

    public static ICheckDeserializer getICheckDeserializerRtti(CheckCaptureModule instance, Context appContext,
                                                               RttiCheckExtractor extractor) {
        // If the module returns null, checkNotNullFromProvides throws NullPointerException, so a
        // deserializer obtained here is never null.
        return Preconditions.checkNotNullFromProvides(instance.getICheckDeserializerRtti(appContext, extractor));
    }
}
