/*
 * Supplies ConfigProvider to the object graph. A ConfigProviderImpl taken from the held provider
 * is passed to ServiceModule.provideConfigProvider and returned as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ConfigProviderImpl;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigProviderFactory implements Factory<ConfigProvider> {
  private final ServiceModule module;

  private final Provider<ConfigProviderImpl> provider;

  public ConfigProviderFactory(ServiceModule module, Provider<ConfigProviderImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ConfigProvider get() {
    // Nothing is cached, so each call asks the provider again, and sharing depends on that
    // provider's scoping.
    return createConfigProvider();
  }

  public ConfigProvider createConfigProvider() {
    return provideConfigProviderInstance(module, provider.get());
  }

  public static ConfigProviderFactory newConfigProviderFactory(ServiceModule module,
      Provider<ConfigProviderImpl> provider) {
    return new ConfigProviderFactory(module, provider);
  }

  public static ConfigProvider provideConfigProviderInstance(ServiceModule module, ConfigProviderImpl configProviderImpl) {
    // Fails with a NullPointerException if the module method returns null, which keeps nulls out
    // of injected fields.
    return Preconditions.checkNotNullFromProvides(module.provideConfigProvider(configProviderImpl));
  }
}
