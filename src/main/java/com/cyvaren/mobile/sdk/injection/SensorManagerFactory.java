/*
 * Supplies the SensorManager. Each request takes a Context from its provider and asks
 * SystemServiceModule.provideSensorManager for the manager, throwing if that returns null. The
 * static create and provideSensorManager let a component build the factory or compute the value
 * without one.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorManagerFactory implements Factory {
   private final SystemServiceModule systemModule;
   private final Provider<Context> contextProvider;

   public SensorManagerFactory(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      this.systemModule = systemModule;
      this.contextProvider = contextProvider;
   }

   public SensorManager getSensorManager() {
      // The Context is fetched again on each call, so the manager comes from whatever Context the
      // provider yields at that moment.
      return provideSensorManager(this.systemModule, this.contextProvider.get());
   }

   public static SensorManagerFactory create(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      return new SensorManagerFactory(systemModule, contextProvider);
   }

   public static SensorManager provideSensorManager(SystemServiceModule systemModule, Context context) {
      return Preconditions.checkNotNullFromProvides(systemModule.provideSensorManager(context));
   }

   @Override
   public Object get() {
      return this.getSensorManager();
   }
}
