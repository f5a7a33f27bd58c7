/*
 * Supplies OverlayAnimationSettings to the object graph. An OverlayAnimationSettingsImpl from the
 * held provider is passed to ServiceModule.provideOverlayAnimationSettings, which returns it typed
 * as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayAnimationSettingsImpl;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayAnimationSettingsFactory implements Factory<OverlayAnimationSettings> {
  private final ServiceModule module;

  /**
   * The provider of the implementation instance. Its scoping, not this factory, decides whether
   * the settings are shared across callers.
   */
  private final Provider<OverlayAnimationSettingsImpl> provider;

  public OverlayAnimationSettingsFactory(ServiceModule module, Provider<OverlayAnimationSettingsImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OverlayAnimationSettings get() {
    // Each call asks the provider again rather than reusing an earlier result.
    return createOverlayAnimationSettings();
  }

  public OverlayAnimationSettings createOverlayAnimationSettings() {
    return provideOverlayAnimationSettingsInstance(module, provider.get());
  }

  public static OverlayAnimationSettingsFactory newOverlayAnimationSettingsFactory(ServiceModule module, Provider<OverlayAnimationSettingsImpl> provider) {
    return new OverlayAnimationSettingsFactory(module, provider);
  }

  public static OverlayAnimationSettings provideOverlayAnimationSettingsInstance(ServiceModule module,
      OverlayAnimationSettingsImpl overlayAnimationSettingsImpl) {
    // A null from the module method fails here with a NullPointerException rather than reaching
    // code that reads the settings.
    return Preconditions.checkNotNullFromProvides(module.provideOverlayAnimationSettings(overlayAnimationSettingsImpl));
  }
}
