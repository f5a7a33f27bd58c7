/*
 * Injects four fields into a SelfieOverlayView that already exists. injectMembers asks each
 * provider for a value and assigns it, in the order bus, frame view, config provider, color
 * provider. The static inject methods perform the same assignments. SelfieOverlayViewFactory calls
 * them right after construction, and they write the package-visible underscore-prefixed fields
 * directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.SelfieOverlayFrameView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfieOverlayViewMembersInjector implements MembersInjector<SelfieOverlayView> {
  private final Provider<IBus> busProvider;

  private final Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<ColorProvider> colorProvider;

  @Override
  public void injectMembers(SelfieOverlayView instance) {
    injectFields(instance);
  }

  public SelfieOverlayViewMembersInjector(Provider<IBus> busProvider,
      Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider,
      Provider<ConfigProvider> configProvider, Provider<ColorProvider> colorProvider) {
    this.busProvider = busProvider;
    this.selfieOverlayFrameViewProvider = selfieOverlayFrameViewProvider;
    this.configProvider = configProvider;
    this.colorProvider = colorProvider;
  }

  public static MembersInjector<SelfieOverlayView> create(Provider<IBus> busProvider,
      Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider,
      Provider<ConfigProvider> configProvider, Provider<ColorProvider> colorProvider) {
    return new SelfieOverlayViewMembersInjector(busProvider, selfieOverlayFrameViewProvider,
        configProvider, colorProvider);
  }

  /**
   * If a provider's get throws, the fields assigned before it stay set and the rest keep their
   * previous values.
   */
  public void injectFields(SelfieOverlayView instance) {
    injectBus(instance, busProvider.get());
    injectSelfieOverlayFrameView(instance, selfieOverlayFrameViewProvider.get());
    injectConfigProvider(instance, configProvider.get());
    injectColorProvider(instance, colorProvider.get());
  }

  /**
   * Assigns whatever value is passed, null included, with no check.
   */
  public static void injectBus(SelfieOverlayView instance, IBus bus) {
    instance._bus = bus;
  }

  /**
   * The frame view comes from its own provider and is stored as a separate object on the overlay.
   */
  public static void injectSelfieOverlayFrameView(SelfieOverlayView instance,
      SelfieOverlayFrameView selfieOverlayFrameView) {
    instance._selfieOverlayFrameView = selfieOverlayFrameView;
  }

  public static void injectConfigProvider(SelfieOverlayView instance,
      ConfigProvider configProvider) {
    instance._configProvider = configProvider;
  }

  public static void injectColorProvider(SelfieOverlayView instance, ColorProvider colorProvider) {
    instance._colorProvider = colorProvider;
  }
}
