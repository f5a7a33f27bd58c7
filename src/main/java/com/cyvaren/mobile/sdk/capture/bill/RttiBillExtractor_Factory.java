/*
 * Dagger factory for RttiBillExtractor, whose only constructor dependency is an
 * image-to-byte-array converter. get() takes one converter from the stored provider and builds a
 * new extractor through newInstance, which callers that have their own converter can also use.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RttiBillExtractor_Factory implements Factory<RttiBillExtractor> {
  private final Provider<IImageToByteArray> imageToByteArrayProvider;

  public RttiBillExtractor_Factory(Provider<IImageToByteArray> imageToByteArrayProvider) {
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public RttiBillExtractor get() {
    return newInstance(imageToByteArrayProvider.get());
  }

  public static RttiBillExtractor_Factory create(
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    return new RttiBillExtractor_Factory(imageToByteArrayProvider);
  }

  public static RttiBillExtractor newInstance(IImageToByteArray imageToByteArray) {
    return new RttiBillExtractor(imageToByteArray);
  }
}
