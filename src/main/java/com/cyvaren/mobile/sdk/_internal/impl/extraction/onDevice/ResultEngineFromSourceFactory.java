/*
 * Produces a ResultEngine from a ResultEngineSource: get() pulls the source from its Provider and
 * hands it to ExtractionModule.provideResultEngine, once per call, keeping no state of its own.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ResultEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultEngineFromSourceFactory implements Factory<ResultEngine> {
  private final ExtractionModule module;

  private final Provider<ResultEngineSource> provider;

  public ResultEngineFromSourceFactory(
      ExtractionModule module, Provider<ResultEngineSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ResultEngine get() {
    return provideResultEngine(module, provider.get());
  }

  public static ResultEngineFromSourceFactory create(
      ExtractionModule module, Provider<ResultEngineSource> provider) {
    return new ResultEngineFromSourceFactory(module, provider);
  }

  /**
   * Static so it can run without a factory instance; the not-null check throws a
   * NullPointerException if the module returns null.
   */
  public static ResultEngine provideResultEngine(ExtractionModule module, ResultEngineSource source) {
    return Preconditions.checkNotNullFromProvides(module.provideResultEngine(source));
  }
}
