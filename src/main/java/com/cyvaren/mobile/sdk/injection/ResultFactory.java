package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.decoder.Base64ImageDecoder;
import com.cyvaren.mobile.sdk.decoderimpl.Base64ImageDecoderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies Base64ImageDecoder, built from Base64ImageDecoderImpl by
 * ServiceModule.provideBase64ImageDecoder. Each get() queries the provider anew.
 */
public final class ResultFactory implements Factory<Base64ImageDecoder> {
    private final ServiceModule module;
    private final Provider<Base64ImageDecoderImpl> provider;

    public ResultFactory(ServiceModule module, Provider<Base64ImageDecoderImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Base64ImageDecoder get() {
        return provideBase64ImageDecoder(this.module, this.provider.get());
    }

    public static ResultFactory create(ServiceModule module, Provider<Base64ImageDecoderImpl> provider) {
        return new ResultFactory(module, provider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static Base64ImageDecoder provideBase64ImageDecoder(ServiceModule module, Base64ImageDecoderImpl decoderImpl) {
        return Preconditions.checkNotNullFromProvides(module.provideBase64ImageDecoder(decoderImpl));
    }
}
