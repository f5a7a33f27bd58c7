/*
 * Supplies ColorProvider to the object graph by taking a ColorProviderImpl from the held provider
 * and routing it through ServiceModule.provideColorProvider.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ColorProviderImpl;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ColorProviderFactory implements Factory<ColorProvider> {
  /**
   * Used only to call provideColorProvider; the factory holds no other state.
   */
  private final ServiceModule module;

  private final Provider<ColorProviderImpl> provider;

  public ColorProviderFactory(ServiceModule module, Provider<ColorProviderImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ColorProvider get() {
    // Each call goes back to the provider, because the factory keeps no instance of its own.
    return createColorProvider();
  }

  public ColorProvider createColorProvider() {
    return provideColorProviderInstance(module, provider.get());
  }

  public static ColorProviderFactory newColorProviderFactory(ServiceModule module, Provider<ColorProviderImpl> provider) {
    return new ColorProviderFactory(module, provider);
  }

  public static ColorProvider provideColorProviderInstance(ServiceModule module, ColorProviderImpl colorProviderImpl) {
    // A null from the module method becomes a NullPointerException here rather than surfacing
    // later.
    return Preconditions.checkNotNullFromProvides(module.provideColorProvider(colorProviderImpl));
  }
}
