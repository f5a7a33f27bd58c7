/*
 * Supplies an IExceptionResponseDeserializer to Dagger by taking an
 * OnDeviceExceptionResponseDeserializer from its provider and passing it to
 * IdCaptureModule.getIExceptionResponseDeserializerOnDevice. The result is what the module method
 * returns, checked for null. The create factory method builds the factory once, and get can then
 * be called any number of times; each call resolves the deserializer afresh.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory
        implements Factory<IExceptionResponseDeserializer> {
    private final IdCaptureModule module;

    private final Provider<IdCaptureModule.OnDeviceExceptionResponseDeserializer> onDeviceDeserializerProvider;

    public IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory(IdCaptureModule module,
            Provider<IdCaptureModule.OnDeviceExceptionResponseDeserializer> onDeviceDeserializerProvider) {
        this.module = module;
        this.onDeviceDeserializerProvider = onDeviceDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // Whether repeated calls share one deserializer depends on how the provider is bound. A
        // null result from the module method raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.getIExceptionResponseDeserializerOnDevice(onDeviceDeserializerProvider.get()));
    }

    public static IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory create(IdCaptureModule module,
            Provider<IdCaptureModule.OnDeviceExceptionResponseDeserializer> onDeviceDeserializerProvider) {
        return new IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory(module, onDeviceDeserializerProvider);
    }

    /**
     * Proxies {@link IdCaptureModule#getIExceptionResponseDeserializerOnDevice(IdCaptureModule.OnDeviceExceptionResponseDeserializer)}.
     */
    public static IExceptionResponseDeserializer getIExceptionResponseDeserializerOnDevice(IdCaptureModule instance,
            IdCaptureModule.OnDeviceExceptionResponseDeserializer onDeviceDeserializer) {
        // This proxy takes the deserializer as a typed parameter, unlike the Object-typed KTA and
        // RTTI proxies, so no cast is needed here. The null check on the module result still
        // applies.
        return Preconditions.checkNotNullFromProvides(instance.getIExceptionResponseDeserializerOnDevice(onDeviceDeserializer));
    }
}
