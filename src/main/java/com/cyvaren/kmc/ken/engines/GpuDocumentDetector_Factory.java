/*
 * Dagger factory for GpuDocumentDetector. Each get pulls a Context and a GPUStrategyEdgeDetection
 * from their providers, in that order, and constructs a new detector, so a null context surfaces
 * as KmcRuntimeException from get. The strategy provider supplies the COMBINED_STRATEGY binding
 * named on the constructor parameter. newInstance bypasses the providers for direct construction.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpuDocumentDetector_Factory implements Factory<GpuDocumentDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<GPUStrategyEdgeDetection> strategyProvider;

  public GpuDocumentDetector_Factory(Provider<Context> contextProvider,
      Provider<GPUStrategyEdgeDetection> strategyProvider) {
    this.contextProvider = contextProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public GpuDocumentDetector get() {
    return newInstance(contextProvider.get(), strategyProvider.get());
  }

  public static GpuDocumentDetector_Factory create(Provider<Context> contextProvider,
      Provider<GPUStrategyEdgeDetection> strategyProvider) {
    return new GpuDocumentDetector_Factory(contextProvider, strategyProvider);
  }

  public static GpuDocumentDetector newInstance(Context context, GPUStrategyEdgeDetection strategy) {
    return new GpuDocumentDetector(context, strategy);
  }
}
