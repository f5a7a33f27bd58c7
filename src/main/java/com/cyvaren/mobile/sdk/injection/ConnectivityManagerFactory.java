/*
 * Supplies the ConnectivityManager. For each request it reads a Context from its provider and asks
 * SystemServiceModule to produce the manager from it, rejecting a null result. The static members
 * let a generated component make the factory or run the provides step without one.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory {
   private final SystemServiceModule systemModule;
   private final Provider<Context> contextProvider;

   public ConnectivityManagerFactory(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      this.systemModule = systemModule;
      this.contextProvider = contextProvider;
   }

   public ConnectivityManager getConnectivityManager() {
      return provideConnectivityManager(this.systemModule, this.contextProvider.get());
   }

   public static ConnectivityManagerFactory create(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      return new ConnectivityManagerFactory(systemModule, contextProvider);
   }

   public static ConnectivityManager provideConnectivityManager(SystemServiceModule systemModule, Context context) {
      // A null from the module ends in NullPointerException here rather than at the consumer.
      return Preconditions.checkNotNullFromProvides(systemModule.provideConnectivityManager(context));
   }

   @Override
   public Object get() {
      return this.getConnectivityManager();
   }
}
