/*
 * Dagger factory for the FORCED_STRATEGY binding. Each get obtains a
 * GPUStrategyForcedEdgeDetection and returns it through the module as a GPUStrategyEdgeDetection.
 * create only stores the module and provider, and nothing is built until get is called.
 * checkNotNullFromProvides rejects a null from the module method with a NullPointerException
 * instead of letting it propagate.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GpuDetectionModule_GetForcedDocumentDetectionFactory implements Factory<GPUStrategyEdgeDetection> {
  private final GpuDetectionModule module;

  private final Provider<GPUStrategyForcedEdgeDetection> detectionProvider;

  public GpuDetectionModule_GetForcedDocumentDetectionFactory(GpuDetectionModule module,
      Provider<GPUStrategyForcedEdgeDetection> detectionProvider) {
    this.module = module;
    this.detectionProvider = detectionProvider;
  }

  @Override
  public GPUStrategyEdgeDetection get() {
    return getForcedDocumentDetection(module, detectionProvider.get());
  }

  public static GpuDetectionModule_GetForcedDocumentDetectionFactory create(
      GpuDetectionModule module,
      Provider<GPUStrategyForcedEdgeDetection> detectionProvider) {
    return new GpuDetectionModule_GetForcedDocumentDetectionFactory(module, detectionProvider);
  }

  public static GPUStrategyEdgeDetection getForcedDocumentDetection(GpuDetectionModule instance,
      GPUStrategyForcedEdgeDetection detection) {
    return Preconditions.checkNotNullFromProvides(instance.getForcedDocumentDetection(detection));
  }
}
