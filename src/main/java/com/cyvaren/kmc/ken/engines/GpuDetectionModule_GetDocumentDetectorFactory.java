/*
 * Dagger factory for the GPU_DOCUMENT detector binding. Each get takes a GpuDocumentDetector from
 * its provider, runs it through the module's getDocumentDetector, and returns it as the generic
 * IDocumentDetector. The null check on the module result turns a null return into a
 * NullPointerException at provision time. The factory caches nothing, so whether repeated get
 * calls share one detector depends on the detector provider.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GpuDetectionModule_GetDocumentDetectorFactory implements Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> {
  private final GpuDetectionModule module;

  private final Provider<GpuDocumentDetector> detectorProvider;

  public GpuDetectionModule_GetDocumentDetectorFactory(GpuDetectionModule module,
      Provider<GpuDocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
    return getDocumentDetector(module, detectorProvider.get());
  }

  public static GpuDetectionModule_GetDocumentDetectorFactory create(GpuDetectionModule module,
      Provider<GpuDocumentDetector> detectorProvider) {
    return new GpuDetectionModule_GetDocumentDetectorFactory(module, detectorProvider);
  }

  public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getDocumentDetector(
      GpuDetectionModule instance, GpuDocumentDetector detector) {
    return Preconditions.checkNotNullFromProvides(instance.getDocumentDetector(detector));
  }
}
