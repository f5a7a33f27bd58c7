/*
 * Dagger factory for IBase64ImageDecoder. get() takes a Base64DecoderImpl from its provider and
 * hands it, through the static provideBase64ImageDecoder, to the module, which builds the decoder.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.Base64DecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IBase64ImageDecoder, built from Base64DecoderImpl by
 * ServiceModule.provideBase64ImageDecoder. Each get() queries the provider anew.
 */
public final class Base64ImageDecoderFactory implements Factory<IBase64ImageDecoder> {
    private final ServiceModule module;
    private final Provider<Base64DecoderImpl> provider;

    public Base64ImageDecoderFactory(ServiceModule module, Provider<Base64DecoderImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IBase64ImageDecoder get() {
        // The module stays the same on every call; only the Base64DecoderImpl passed in can
        // change.
        return provideBase64ImageDecoder(this.module, this.provider.get());
    }

    /**
     * create only stores the module and provider; no decoder is built until get().
     */
    public static Base64ImageDecoderFactory create(ServiceModule module, Provider<Base64DecoderImpl> provider) {
        return new Base64ImageDecoderFactory(module, provider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static IBase64ImageDecoder provideBase64ImageDecoder(ServiceModule module, Base64DecoderImpl decoderImpl) {
        // The module receives exactly the instance it is given; the factory adds no caching or
        // wrapping of its own.
        return Preconditions.checkNotNullFromProvides(module.provideBase64ImageDecoder(decoderImpl));
    }
}
