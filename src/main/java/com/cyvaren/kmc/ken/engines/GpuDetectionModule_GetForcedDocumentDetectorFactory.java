/*
 * Dagger factory for the FORCED_GPU_DOCUMENT binding. Each get pulls a ForcedGpuDocumentDetector
 * from its provider and returns it through the module as a generic IDocumentDetector. A null
 * result from the module is rejected with a NullPointerException.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GpuDetectionModule_GetForcedDocumentDetectorFactory implements Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> {
  private final GpuDetectionModule module;

  private final Provider<ForcedGpuDocumentDetector> detectorProvider;

  public GpuDetectionModule_GetForcedDocumentDetectorFactory(GpuDetectionModule module,
      Provider<ForcedGpuDocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
    return getForcedDocumentDetector(module, detectorProvider.get());
  }

  public static GpuDetectionModule_GetForcedDocumentDetectorFactory create(
      GpuDetectionModule module,
      Provider<ForcedGpuDocumentDetector> detectorProvider) {
    return new GpuDetectionModule_GetForcedDocumentDetectorFactory(module, detectorProvider);
  }

  public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getForcedDocumentDetector(
      GpuDetectionModule instance, Object detector) {
    // The detector parameter is typed Object and cast here, so anything other than a
    // ForcedGpuDocumentDetector fails with ClassCastException before the module is called. get
    // always passes a value from a provider of the right type.
    return Preconditions.checkNotNullFromProvides(instance.getForcedDocumentDetector((ForcedGpuDocumentDetector) detector));
  }
}
