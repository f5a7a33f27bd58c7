/*
 * Wraps an OnDeviceEngine as an IdEngine: get() fetches the engine from the Provider and passes it
 * to ExtractionModule.provideIdEngine, once per call, with nothing cached here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.IdEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdEngineFactory implements Factory<IdEngine> {
  private final ExtractionModule module;

  private final Provider<OnDeviceEngine> provider;

  public IdEngineFactory(
      ExtractionModule module, Provider<OnDeviceEngine> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IdEngine get() {
    return provideIdEngine(module, provider.get());
  }

  public static IdEngineFactory create(
      ExtractionModule module, Provider<OnDeviceEngine> provider) {
    return new IdEngineFactory(module, provider);
  }

  /**
   * A null IdEngine from the module raises a NullPointerException here rather than being injected.
   */
  public static IdEngine provideIdEngine(ExtractionModule module, OnDeviceEngine engine) {
    return Preconditions.checkNotNullFromProvides(module.provideIdEngine(engine));
  }
}
