/*
 * Dagger factory for the IExceptionResponseDeserializer that CheckCaptureModule builds from its
 * nested KtaExceptionResponseDeserializer. get() takes an instance from the provider and passes it
 * through the static helper, which casts it and calls the module.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements
        Factory<IExceptionResponseDeserializer> {
    private final CheckCaptureModule module;
    private final Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

    public CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(CheckCaptureModule module,
                                                                          Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        this.module = module;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // The provider is typed to the nested deserializer class, so its value matches the cast
        // done in the helper on this path.
        return getIExceptionResponseDeserializerKta(module, ktaExceptionResponseDeserializerProvider.get());
    }

    /**
     * Stores the module and provider only; no deserializer is fetched until get().
     */
    public static CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(CheckCaptureModule module,
                                                                 Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        return new CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaExceptionResponseDeserializerProvider);
    }

    /**
     * The parameter is typed Object and cast before the module is called, so any other type throws
     * ClassCastException there, while null passes the cast and reaches the module.
     */
    public static IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(CheckCaptureModule instance,
                                                                                      Object deserializer) {
        // A null return from the module is turned into a NullPointerException by
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.getIExceptionResponseDeserializerKta((CheckCaptureModule.KtaExceptionResponseDeserializer) deserializer));
    }
}
