/*
 * Supplies the Otto Bus to the object graph by taking a BusImpl from the held provider and passing
 * it through ServiceModule.provideBus.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.BusImpl;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusFactory implements Factory<Bus> {
  private final ServiceModule module;

  private final Provider<BusImpl> provider;

  public BusFactory(ServiceModule module, Provider<BusImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Bus get() {
    // Each call goes back to the provider, so a single shared bus can only come from that
    // provider's scoping.
    return createBus();
  }

  public Bus createBus() {
    return provideBusInstance(module, provider.get());
  }

  public static BusFactory newBusFactory(ServiceModule module, Provider<BusImpl> provider) {
    return new BusFactory(module, provider);
  }

  public static Bus provideBusInstance(ServiceModule module, BusImpl busImpl) {
    // A null result fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideBus(busImpl));
  }
}
