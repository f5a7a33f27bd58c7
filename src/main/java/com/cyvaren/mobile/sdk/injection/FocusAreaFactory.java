/*
 * Produces a FocusController from a FocusAreaSource. Each request fetches the source from its
 * provider, hands it to FocusModule.provideFocusArea and rejects a null result. The static create
 * and provideFocusArea let a component build the factory or run the step without an instance.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusAreaSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FocusAreaFactory implements Factory {
   private final FocusModule focusModule;
   private final Provider<FocusAreaSource> focusAreaProvider;

   public FocusAreaFactory(FocusModule focusModule, Provider<FocusAreaSource> focusAreaProvider) {
      this.focusModule = focusModule;
      this.focusAreaProvider = focusAreaProvider;
   }

   public FocusController createFocusArea() {
      return provideFocusArea(this.focusModule, this.focusAreaProvider.get());
   }

   public static FocusAreaFactory create(FocusModule focusModule, Provider<FocusAreaSource> focusAreaProvider) {
      return new FocusAreaFactory(focusModule, focusAreaProvider);
   }

   public static FocusController provideFocusArea(FocusModule focusModule, FocusAreaSource focusArea) {
      // checkNotNullFromProvides turns a null return into a NullPointerException.
      return Preconditions.checkNotNullFromProvides(focusModule.provideFocusArea(focusArea));
   }

   @Override
   public Object get() {
      return this.createFocusArea();
   }
}
