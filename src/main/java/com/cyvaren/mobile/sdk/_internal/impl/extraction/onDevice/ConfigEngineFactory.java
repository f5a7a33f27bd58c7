/*
 * Turns an OnDeviceEngineConfig into an ExtractionEngine through
 * ExtractionModule.provideExtractionEngine; each get() fetches the config from the Provider and
 * calls the module once, storing nothing itself.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ExtractionEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigEngineFactory implements Factory<ExtractionEngine> {
  private final ExtractionModule module;

  private final Provider<OnDeviceEngineConfig> provider;

  public ConfigEngineFactory(
      ExtractionModule module, Provider<OnDeviceEngineConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ExtractionEngine get() {
    return provideExtractionEngine(module, provider.get());
  }

  public static ConfigEngineFactory create(
      ExtractionModule module, Provider<OnDeviceEngineConfig> provider) {
    return new ConfigEngineFactory(module, provider);
  }

  /**
   * Static so it can be used without a factory instance; the not-null check makes a null engine
   * from the module fail at once with a NullPointerException.
   */
  public static ExtractionEngine provideExtractionEngine(
      ExtractionModule module, OnDeviceEngineConfig config) {
    return Preconditions.checkNotNullFromProvides(module.provideExtractionEngine(config));
  }
}
