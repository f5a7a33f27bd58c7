/*
 * Dagger factory that builds a DocumentDetector from a Context provider. Each get call asks the
 * provider for a context and constructs a new detector, so licence or null-context errors surface
 * from get. newInstance lets callers skip the provider.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDetector_Factory implements Factory<DocumentDetector> {
  private final Provider<Context> contextProvider;

  public DocumentDetector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentDetector get() {
    return newInstance(contextProvider.get());
  }

  public static DocumentDetector_Factory create(Provider<Context> contextProvider) {
    return new DocumentDetector_Factory(contextProvider);
  }

  public static DocumentDetector newInstance(Context context) {
    return new DocumentDetector(context);
  }
}
