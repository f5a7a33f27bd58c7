/*
 * Produces a FocusController from a FocusPointSource. Each request fetches the source from the
 * provider, hands it to FocusModule.provideFocusPoint and returns the null-checked result. The
 * static create and provideFocusPoint let a generated component make the factory or call the step
 * directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusPointSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FocusPointFactory implements Factory {
   private final FocusModule focusModule;
   private final Provider<FocusPointSource> focusPointProvider;

   public FocusPointFactory(FocusModule focusModule, Provider<FocusPointSource> focusPointProvider) {
      this.focusModule = focusModule;
      this.focusPointProvider = focusPointProvider;
   }

   public FocusController createFocusPoint() {
      // Nothing is cached, so the provider is queried on every call.
      return provideFocusPoint(this.focusModule, this.focusPointProvider.get());
   }

   public static FocusPointFactory create(FocusModule focusModule, Provider<FocusPointSource> focusPointProvider) {
      return new FocusPointFactory(focusModule, focusPointProvider);
   }

   public static FocusController provideFocusPoint(FocusModule focusModule, FocusPointSource focusPoint) {
      // checkNotNullFromProvides throws NullPointerException on a null return.
      return Preconditions.checkNotNullFromProvides(focusModule.provideFocusPoint(focusPoint));
   }

   @Override
   public Object get() {
      return this.createFocusPoint();
   }
}
