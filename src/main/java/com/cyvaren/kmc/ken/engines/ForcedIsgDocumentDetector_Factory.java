/*
 * Dagger factory for ForcedIsgDocumentDetector, whose only dependency is an
 * IsgDocumentDetectorSource. Each get call pulls one source from the provider and hands it to
 * newInstance, so every call yields a new detector. Whether detectors share one source depends on
 * the provider's binding.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.mobile.sdk.isg.IsgDocumentDetectorSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForcedIsgDocumentDetector_Factory implements Factory<ForcedIsgDocumentDetector> {
  private final Provider<IsgDocumentDetectorSource> isgProvider;

  public ForcedIsgDocumentDetector_Factory(
      Provider<IsgDocumentDetectorSource> isgProvider) {
    this.isgProvider = isgProvider;
  }

  @Override
  public ForcedIsgDocumentDetector get() {
    return newInstance(isgProvider.get());
  }

  public static ForcedIsgDocumentDetector_Factory create(
      Provider<IsgDocumentDetectorSource> isgProvider) {
    return new ForcedIsgDocumentDetector_Factory(isgProvider);
  }

  public static ForcedIsgDocumentDetector newInstance(IsgDocumentDetectorSource isg) {
    return new ForcedIsgDocumentDetector(isg);
  }
}
