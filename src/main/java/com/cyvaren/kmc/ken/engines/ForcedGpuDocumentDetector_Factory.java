/*
 * Dagger factory for ForcedGpuDocumentDetector that holds providers for the Context and the GPU
 * edge-detection strategy. Each get call pulls one value from each provider, context first, and
 * passes both to newInstance, which calls the constructor directly. create only wraps the two
 * providers and builds nothing.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForcedGpuDocumentDetector_Factory implements Factory<ForcedGpuDocumentDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<GPUStrategyEdgeDetection> strategyProvider;

  public ForcedGpuDocumentDetector_Factory(Provider<Context> contextProvider,
      Provider<GPUStrategyEdgeDetection> strategyProvider) {
    this.contextProvider = contextProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public ForcedGpuDocumentDetector get() {
    // Which strategy arrives here depends on what the strategy provider is bound to. This factory
    // does not choose between the combined and forced strategies.
    return newInstance(contextProvider.get(), strategyProvider.get());
  }

  public static ForcedGpuDocumentDetector_Factory create(Provider<Context> contextProvider,
      Provider<GPUStrategyEdgeDetection> strategyProvider) {
    return new ForcedGpuDocumentDetector_Factory(contextProvider, strategyProvider);
  }

  public static ForcedGpuDocumentDetector newInstance(Context context,
      GPUStrategyEdgeDetection strategy) {
    return new ForcedGpuDocumentDetector(context, strategy);
  }
}
