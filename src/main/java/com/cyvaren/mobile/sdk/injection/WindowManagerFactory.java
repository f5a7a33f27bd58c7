/*
 * Supplies the WindowManager. Every request reads a Context from its provider and asks
 * SystemServiceModule.provideWindowManager to produce the manager, rejecting a null result. The
 * static create and provideWindowManager let a component build the factory or compute the value
 * without an instance.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WindowManagerFactory implements Factory {
   private final SystemServiceModule systemModule;
   private final Provider<Context> contextProvider;

   public WindowManagerFactory(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      this.systemModule = systemModule;
      this.contextProvider = contextProvider;
   }

   public WindowManager getWindowManager() {
      return provideWindowManager(this.systemModule, this.contextProvider.get());
   }

   public static WindowManagerFactory create(SystemServiceModule systemModule, Provider<Context> contextProvider) {
      return new WindowManagerFactory(systemModule, contextProvider);
   }

   public static WindowManager provideWindowManager(SystemServiceModule systemModule, Context context) {
      // A null from the module ends as NullPointerException here, not at the injection site.
      return Preconditions.checkNotNullFromProvides(systemModule.provideWindowManager(context));
   }

   @Override
   public Object get() {
      return this.getWindowManager();
   }
}
