/*
 * Produces a FocusController from a FocusMeterSource. Every request gets the source from its
 * provider, passes it to FocusModule.provideFocusMeter and rejects a null return. create and the
 * static provideFocusMeter let a component build the factory or run the step without an instance.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusMeterSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FocusMeterFactory implements Factory {
   private final FocusModule focusModule;
   private final Provider<FocusMeterSource> focusMeterProvider;

   public FocusMeterFactory(FocusModule focusModule, Provider<FocusMeterSource> focusMeterProvider) {
      this.focusModule = focusModule;
      this.focusMeterProvider = focusMeterProvider;
   }

   public FocusController createFocusMeter() {
      // No instance is held here, so each call asks the provider again.
      return provideFocusMeter(this.focusModule, this.focusMeterProvider.get());
   }

   public static FocusMeterFactory create(FocusModule focusModule, Provider<FocusMeterSource> focusMeterProvider) {
      return new FocusMeterFactory(focusModule, focusMeterProvider);
   }

   public static FocusController provideFocusMeter(FocusModule focusModule, FocusMeterSource focusMeter) {
      // A null from the module becomes a NullPointerException.
      return Preconditions.checkNotNullFromProvides(focusModule.provideFocusMeter(focusMeter));
   }

   @Override
   public Object get() {
      return this.createFocusMeter();
   }
}
