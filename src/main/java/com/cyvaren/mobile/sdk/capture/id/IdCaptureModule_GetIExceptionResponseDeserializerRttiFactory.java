/*
 * Supplies an IExceptionResponseDeserializer to Dagger through
 * IdCaptureModule.getIExceptionResponseDeserializerRtti, using an
 * RttiExceptionResponseDeserializer pulled from its provider as input. The get method does this
 * lazily on each request. The static proxy gives direct access to the same module call when the
 * caller already holds a deserializer.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory
        implements Factory<IExceptionResponseDeserializer> {
    private final IdCaptureModule module;

    private final Provider<IdCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider;

    public IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory(IdCaptureModule module,
            Provider<IdCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {
        this.module = module;
        this.rttiDeserializerProvider = rttiDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // The deserializer is fetched from its provider before the module method runs. The
        // module's return value must be non-null, or checkNotNullFromProvides throws a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.getIExceptionResponseDeserializerRtti(rttiDeserializerProvider.get()));
    }

    public static IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory create(IdCaptureModule module,
            Provider<IdCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {
        return new IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiDeserializerProvider);
    }

    /**
     * Proxies {@link IdCaptureModule#getIExceptionResponseDeserializerRtti(IdCaptureModule.RttiExceptionResponseDeserializer)}.
     */
    public static IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(IdCaptureModule instance,
            Object rttiDeserializer) {
        // The Object argument is cast to RttiExceptionResponseDeserializer, so a value of any
        // other type ends in a ClassCastException instead of reaching the module.
        return Preconditions.checkNotNullFromProvides(
                instance.getIExceptionResponseDeserializerRtti((IdCaptureModule.RttiExceptionResponseDeserializer) rttiDeserializer));
    }
}
