/*
 * Dagger factory for the IGPUImageHolder binding. Each get pulls a GPUImageHolderImpl from its
 * provider and hands it back through the module typed as the interface. The factory holds no
 * instance itself; the single instance of the @SdkScope binding comes from Dagger wrapping this
 * factory in a scoped provider. A null from the module method becomes a NullPointerException.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GpuDetectionModule_GetIGPUImageHolderFactory implements Factory<IGPUImageHolder> {
  private final GpuDetectionModule module;

  private final Provider<GPUImageHolderImpl> implProvider;

  public GpuDetectionModule_GetIGPUImageHolderFactory(GpuDetectionModule module,
      Provider<GPUImageHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IGPUImageHolder get() {
    return getIGPUImageHolder(module, implProvider.get());
  }

  public static GpuDetectionModule_GetIGPUImageHolderFactory create(GpuDetectionModule module,
      Provider<GPUImageHolderImpl> implProvider) {
    return new GpuDetectionModule_GetIGPUImageHolderFactory(module, implProvider);
  }

  public static IGPUImageHolder getIGPUImageHolder(GpuDetectionModule instance,
      GPUImageHolderImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.getIGPUImageHolder(impl));
  }
}
