/*
 * Dagger factory for the IExceptionResponseDeserializer that CheckCaptureModule builds from its
 * nested RttiExceptionResponseDeserializer. get() fetches an instance from the provider and hands
 * it to the static helper, which casts it and calls the module method.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements
        Factory<IExceptionResponseDeserializer> {
    private final CheckCaptureModule module;
    private final Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

    public CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(CheckCaptureModule module,
                                                                           Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider) {
        this.module = module;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // The provider's type matches the cast in getIExceptionResponseDeserializerRtti, so values
        // arriving by this path pass that cast.
        return getIExceptionResponseDeserializerRtti(module, rttiExceptionResponseDeserializerProvider.get());
    }

    /**
     * Only keeps references to the module and provider; resolution happens in get().
     */
    public static CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory create(CheckCaptureModule module,
                                                                 Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider) {
        return new CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiExceptionResponseDeserializerProvider);
    }

    /**
     * Accepts Object and casts it to CheckCaptureModule.RttiExceptionResponseDeserializer, so an
     * argument of another class fails with ClassCastException before the module runs; a null
     * argument passes the cast.
     */
    public static IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(CheckCaptureModule instance,
                                                                                       Object deserializer) {
        // checkNotNullFromProvides makes a null module result fail with NullPointerException
        // rather than be returned.
        return Preconditions.checkNotNullFromProvides(instance.getIExceptionResponseDeserializerRtti((CheckCaptureModule.RttiExceptionResponseDeserializer) deserializer));
    }
}
