/*
 * Supplies CoreService to the object graph by taking a CoreServiceImpl from the held provider and
 * passing it to ServiceModule.provideCoreService.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.CoreService;
import com.cyvaren.mobile.sdk._internal.impl.CoreServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<CoreService> {
  private final ServiceModule module;

  private final Provider<CoreServiceImpl> provider;

  public CoreServiceFactory(ServiceModule module, Provider<CoreServiceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CoreService get() {
    // No instance is stored here, and every call delegates to the provider. One shared service
    // therefore requires a scoped provider.
    return createCoreService();
  }

  public CoreService createCoreService() {
    return provideCoreServiceInstance(module, provider.get());
  }

  public static CoreServiceFactory newCoreServiceFactory(ServiceModule module, Provider<CoreServiceImpl> provider) {
    return new CoreServiceFactory(module, provider);
  }

  public static CoreService provideCoreServiceInstance(ServiceModule module, CoreServiceImpl coreServiceImpl) {
    // A null from the module method raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideCoreService(coreServiceImpl));
  }
}
