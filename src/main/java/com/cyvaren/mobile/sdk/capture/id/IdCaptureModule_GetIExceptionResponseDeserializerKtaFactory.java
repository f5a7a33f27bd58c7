/*
 * Supplies an IExceptionResponseDeserializer to Dagger by taking a
 * KtaExceptionResponseDeserializer from its provider and passing it through
 * IdCaptureModule.getIExceptionResponseDeserializerKta. The static create method builds the
 * factory, get resolves the value on demand, and the static proxy lets callers run the same module
 * method with a deserializer they already hold.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements Factory<IExceptionResponseDeserializer> {
    private final IdCaptureModule module;

    private final Provider<IdCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider;

    public IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory(IdCaptureModule module,
            Provider<IdCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {
        this.module = module;
        this.ktaDeserializerProvider = ktaDeserializerProvider;
    }

    @Override
    public IExceptionResponseDeserializer get() {
        // The provider is asked again on every get. If the module method returns null,
        // checkNotNullFromProvides throws a NullPointerException rather than handing null to the
        // dependent.
        return Preconditions.checkNotNullFromProvides(module.getIExceptionResponseDeserializerKta(ktaDeserializerProvider.get()));
    }

    public static IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(IdCaptureModule module,
            Provider<IdCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {
        return new IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaDeserializerProvider);
    }

    /**
     * Proxies {@link IdCaptureModule#getIExceptionResponseDeserializerKta(IdCaptureModule.KtaExceptionResponseDeserializer)}.
     */
    public static IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(IdCaptureModule instance,
            Object ktaDeserializer) {
        // The argument is typed Object and cast here, so passing anything other than a
        // KtaExceptionResponseDeserializer fails with a ClassCastException before the module
        // method runs.
        return Preconditions.checkNotNullFromProvides(
                instance.getIExceptionResponseDeserializerKta((IdCaptureModule.KtaExceptionResponseDeserializer) ktaDeserializer));
    }
}
