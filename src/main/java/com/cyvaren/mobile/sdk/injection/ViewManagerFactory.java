/*
 * Supplies ViewManager to the object graph by taking a ViewManagerImpl from the held provider and
 * routing it through ServiceModule.provideViewManager.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewManagerImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewManagerFactory implements Factory<ViewManager> {
  private final ServiceModule module;

  private final Provider<ViewManagerImpl> provider;

  public ViewManagerFactory(ServiceModule module,
      Provider<ViewManagerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ViewManager get() {
    // Every call delegates to the provider with no caching, so a single shared manager depends on
    // that provider's scope.
    return createViewManager();
  }

  public ViewManager createViewManager() {
    return provideViewManagerInstance(module, provider.get());
  }

  public static ViewManagerFactory newViewManagerFactory(ServiceModule module,
      Provider<ViewManagerImpl> provider) {
    return new ViewManagerFactory(module, provider);
  }

  public static ViewManager provideViewManagerInstance(ServiceModule module, ViewManagerImpl viewManagerImpl) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideViewManager(viewManagerImpl));
  }
}
