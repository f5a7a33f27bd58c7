/*
 * Builds KtaPassportExtractor objects for Dagger from two dependencies: a session-id provider
 * factory and an image-to-byte-array converter. Each create() call returns a new factory that
 * holds both providers. get() resolves both providers and passes the results to newInstance, which
 * only calls the constructor.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KtaPassportExtractor_Factory implements Factory<KtaPassportExtractor> {
  private final Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider;

  private final Provider<IImageToByteArray> imageToByteArrayProvider;

  public KtaPassportExtractor_Factory(
      Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    this.sessionIdProviderFactoryProvider = sessionIdProviderFactoryProvider;
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public KtaPassportExtractor get() {
    // Both providers are queried on every get() call. Whether they hand back shared or new objects
    // depends on how each provider was bound.
    return newInstance(sessionIdProviderFactoryProvider.get(), imageToByteArrayProvider.get());
  }

  public static KtaPassportExtractor_Factory create(
      Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    return new KtaPassportExtractor_Factory(sessionIdProviderFactoryProvider, imageToByteArrayProvider);
  }

  /**
   * Use this directly when both dependencies are already at hand and no providers are needed.
   */
  public static KtaPassportExtractor newInstance(
      IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
    return new KtaPassportExtractor(sessionIdProviderFactory, imageToByteArray);
  }
}
