/*
 * Produces a FocusController by combining two inputs: a FocusAlgorithmSource and another
 * FocusController. Both are fetched from providers on every request and passed to
 * FocusModule.provideFocus. The result is null-checked before it is returned. The static methods
 * let a component create the factory or call the provides step directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusAlgorithmSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FocusFactory implements Factory {
   private final FocusModule focusModule;
   private final Provider<FocusAlgorithmSource> focusAlgorithmProvider;
   private final Provider<FocusController> focusProvider;

   public FocusFactory(FocusModule focusModule, Provider<FocusAlgorithmSource> focusAlgorithmProvider, Provider<FocusController> focusProvider) {
      this.focusModule = focusModule;
      this.focusAlgorithmProvider = focusAlgorithmProvider;
      this.focusProvider = focusProvider;
   }

   public FocusController createFocus() {
      // Java evaluates the arguments left to right, so the algorithm source is fetched before the
      // inner controller, and a fresh one of each is requested per call.
      return provideFocus(this.focusModule, this.focusAlgorithmProvider.get(), this.focusProvider.get());
   }

   public static FocusFactory create(FocusModule focusModule, Provider<FocusAlgorithmSource> focusAlgorithmProvider, Provider<FocusController> focusProvider) {
      return new FocusFactory(focusModule, focusAlgorithmProvider, focusProvider);
   }

   public static FocusController provideFocus(FocusModule focusModule, FocusAlgorithmSource focusAlgorithm, FocusController focus) {
      return Preconditions.checkNotNullFromProvides(focusModule.provideFocus(focusAlgorithm, focus));
   }

   @Override
   public Object get() {
      return this.createFocus();
   }
}
