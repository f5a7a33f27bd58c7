/*
 * Dagger factory for KtaBillExtractor, which takes its two dependencies through its constructor: a
 * factory for session id providers and an image-to-byte-array converter. get() pulls one value
 * from each stored provider and passes both to newInstance. Callers that already hold both
 * dependencies can call newInstance directly.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KtaBillExtractor_Factory implements Factory<KtaBillExtractor> {
  private final Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider;

  private final Provider<IImageToByteArray> imageToByteArrayProvider;

  public KtaBillExtractor_Factory(
      Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    this.sessionIdProviderFactoryProvider = sessionIdProviderFactoryProvider;
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public KtaBillExtractor get() {
    // Both providers are asked on every call, and newInstance always uses new, so each get()
    // returns a separate extractor.
    return newInstance(sessionIdProviderFactoryProvider.get(), imageToByteArrayProvider.get());
  }

  public static KtaBillExtractor_Factory create(
      Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    return new KtaBillExtractor_Factory(sessionIdProviderFactoryProvider, imageToByteArrayProvider);
  }

  public static KtaBillExtractor newInstance(
      IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
    return new KtaBillExtractor(sessionIdProviderFactory, imageToByteArray);
  }
}
