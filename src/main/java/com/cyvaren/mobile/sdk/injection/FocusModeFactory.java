/*
 * Supplies the FocusMode binding. Each request fetches a FocusModeSource from the provider and
 * passes it to FocusModule.provideFocusMode, whose result is null-checked and returned. Unlike the
 * other focus factories, the result type here is FocusMode rather than FocusController.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusModeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FocusModeFactory implements Factory {
   private final FocusModule focusModule;
   private final Provider<FocusModeSource> focusModeProvider;

   public FocusModeFactory(FocusModule focusModule, Provider<FocusModeSource> focusModeProvider) {
      this.focusModule = focusModule;
      this.focusModeProvider = focusModeProvider;
   }

   public FocusMode createFocusMode() {
      return provideFocusMode(this.focusModule, this.focusModeProvider.get());
   }

   public static FocusModeFactory create(FocusModule focusModule, Provider<FocusModeSource> focusModeProvider) {
      return new FocusModeFactory(focusModule, focusModeProvider);
   }

   public static FocusMode provideFocusMode(FocusModule focusModule, FocusModeSource focusMode) {
      // A null result throws NullPointerException instead of being injected.
      return Preconditions.checkNotNullFromProvides(focusModule.provideFocusMode(focusMode));
   }

   /**
    * Dagger calls get(); it returns Object because Factory is used here without a type argument.
    */
   @Override
   public Object get() {
      return this.createFocusMode();
   }
}
