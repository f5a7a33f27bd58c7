/*
 * Dagger factory for the COMBINED_STRATEGY binding. Each get pulls a
 * GPUStrategyCombinedEdgeDetection from its provider, passes it through the module's
 * getCombinedDocumentDetection, and returns it typed as the general GPUStrategyEdgeDetection. The
 * static helper wraps the module call in checkNotNullFromProvides, which throws
 * NullPointerException if the provides method returns null. This keeps a null from reaching an
 * injected constructor such as GpuDocumentDetector's.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GpuDetectionModule_GetCombinedDocumentDetectionFactory implements Factory<GPUStrategyEdgeDetection> {
  private final GpuDetectionModule module;

  private final Provider<GPUStrategyCombinedEdgeDetection> detectionProvider;

  public GpuDetectionModule_GetCombinedDocumentDetectionFactory(GpuDetectionModule module,
      Provider<GPUStrategyCombinedEdgeDetection> detectionProvider) {
    this.module = module;
    this.detectionProvider = detectionProvider;
  }

  @Override
  public GPUStrategyEdgeDetection get() {
    return getCombinedDocumentDetection(module, detectionProvider.get());
  }

  public static GpuDetectionModule_GetCombinedDocumentDetectionFactory create(
      GpuDetectionModule module,
      Provider<GPUStrategyCombinedEdgeDetection> detectionProvider) {
    return new GpuDetectionModule_GetCombinedDocumentDetectionFactory(module, detectionProvider);
  }

  public static GPUStrategyEdgeDetection getCombinedDocumentDetection(GpuDetectionModule instance,
      GPUStrategyCombinedEdgeDetection detection) {
    return Preconditions.checkNotNullFromProvides(instance.getCombinedDocumentDetection(detection));
  }
}
