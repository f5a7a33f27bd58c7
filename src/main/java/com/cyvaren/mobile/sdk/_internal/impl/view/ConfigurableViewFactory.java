/*
 * Dagger factory that constructs a ViewMImpl from the provided Context and then sets only its
 * boundsProvider through ViewMImplMembersInjector. Each get returns a new instance and queries
 * both providers again.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurableViewFactory implements Factory<ViewMImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BoundsProvider> boundsProvider;

  @Override
  public ViewMImpl get() {
    return provideInstance();
  }

  public ConfigurableViewFactory(Provider<Context> contextProvider,
      Provider<BoundsProvider> boundsProvider) {
    this.contextProvider = contextProvider;
    this.boundsProvider = boundsProvider;
  }

  public ViewMImpl provideInstance() {
    // The object must be constructed first, because the bounds provider is written into the
    // finished instance.
    ViewMImpl instance = newInstance(contextProvider.get());
    ViewMImplMembersInjector.injectBoundsProvider(instance, boundsProvider.get());
    return instance;
  }

  public static ConfigurableViewFactory create(Provider<Context> contextProvider,
      Provider<BoundsProvider> boundsProvider) {
    return new ConfigurableViewFactory(contextProvider, boundsProvider);
  }

  /**
   * Returns an instance with nothing injected, so its bounds provider stays unset until a caller
   * injects it.
   */
  public static ViewMImpl newInstance(Context context) {
    return new ViewMImpl(context);
  }
}
