/*
 * Supplies an IBase64ImageDecoder to the object graph. get pulls a Base64DecoderImpl from the held
 * provider and hands it to ServiceModule.provideBase64ImageDecoder, and the result comes back
 * typed as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.Base64DecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Base64DecoderFactory implements Factory<IBase64ImageDecoder> {
  private final ServiceModule module;

  private final Provider<Base64DecoderImpl> provider;

  public Base64DecoderFactory(ServiceModule module, Provider<Base64DecoderImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IBase64ImageDecoder get() {
    // Nothing is cached here, so each call asks the provider again. Whether callers share one
    // decoder depends on how that provider is scoped.
    return createBase64ImageDecoder();
  }

  public IBase64ImageDecoder createBase64ImageDecoder() {
    return provideBase64ImageDecoderInstance(module, provider.get());
  }

  public static Base64DecoderFactory newBase64ImageDecoderFactory(ServiceModule module,
      Provider<Base64DecoderImpl> provider) {
    return new Base64DecoderFactory(module, provider);
  }

  public static IBase64ImageDecoder provideBase64ImageDecoderInstance(ServiceModule module,
      Base64DecoderImpl base64DecoderImpl) {
    // If the module method returns null, a NullPointerException is raised here instead of at the
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.provideBase64ImageDecoder(base64DecoderImpl));
  }
}
