/*
 * Supplies ButtonsBarView to the object graph. A ButtonsBarViewImpl from the held provider is
 * passed to ServiceModule.provideButtonsBarView and returned as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ButtonsBarViewFactory implements Factory<ButtonsBarView> {
  private final ServiceModule module;

  private final Provider<ButtonsBarViewImpl> provider;

  public ButtonsBarViewFactory(ServiceModule module, Provider<ButtonsBarViewImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ButtonsBarView get() {
    // No instance is kept here, and every call delegates to the provider. Sharing one view
    // therefore depends on that provider's scoping.
    return createButtonsBarView();
  }

  public ButtonsBarView createButtonsBarView() {
    return provideButtonsBarViewInstance(module, provider.get());
  }

  public static ButtonsBarViewFactory newButtonsBarViewFactory(ServiceModule module, Provider<ButtonsBarViewImpl> provider) {
    return new ButtonsBarViewFactory(module, provider);
  }

  public static ButtonsBarView provideButtonsBarViewInstance(ServiceModule module, ButtonsBarViewImpl buttonsBarViewImpl) {
    // If the module method returns null, a NullPointerException is raised here rather than a later
    // failure in code that uses the view.
    return Preconditions.checkNotNullFromProvides(module.provideButtonsBarView(buttonsBarViewImpl));
  }
}
