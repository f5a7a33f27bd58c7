/*
 * Turns an IdSource into a SourceIdExtractor via ExtractionModule.provideSourceIdExtractor; get()
 * fetches the source from its Provider on every call and caches nothing. The result is the type
 * that the result-sink and context IdExtractor factories consume.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.SourceIdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdSourceFactory implements Factory<SourceIdExtractor> {
  private final ExtractionModule module;

  private final Provider<IdSource> provider;

  public IdSourceFactory(ExtractionModule module, Provider<IdSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SourceIdExtractor get() {
    return provideSourceIdExtractor(module, provider.get());
  }

  public static IdSourceFactory create(
      ExtractionModule module, Provider<IdSource> provider) {
    return new IdSourceFactory(module, provider);
  }

  /**
   * Callable directly with an existing source; a null return from the module raises a
   * NullPointerException instead of being injected.
   */
  public static SourceIdExtractor provideSourceIdExtractor(ExtractionModule module, IdSource source) {
    return Preconditions.checkNotNullFromProvides(module.provideSourceIdExtractor(source));
  }
}
