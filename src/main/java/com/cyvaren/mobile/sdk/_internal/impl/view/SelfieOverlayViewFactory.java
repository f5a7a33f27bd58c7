/*
 * Creates SelfieOverlayView instances. get constructs one with the provided Context, then injects
 * four fields in turn through SelfieOverlayViewMembersInjector's static setters: the bus, a
 * SelfieOverlayFrameView, a ConfigProvider and a ColorProvider. Each call builds a new view and
 * queries every provider again, so none of these objects is shared unless a provider itself
 * returns a shared one.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.SelfieOverlayFrameView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfieOverlayViewFactory implements Factory<SelfieOverlayView> {
  private final Provider<Context> contextProvider;

  private final Provider<IBus> busProvider;

  /**
   * Supplies the frame view that is handed to the overlay as a field, created apart from the
   * overlay.
   */
  private final Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<ColorProvider> colorProvider;

  @Override
  public SelfieOverlayView get() {
    return provideInstance();
  }

  public SelfieOverlayViewFactory(Provider<Context> contextProvider, Provider<IBus> busProvider,
      Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider,
      Provider<ConfigProvider> configProvider, Provider<ColorProvider> colorProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.selfieOverlayFrameViewProvider = selfieOverlayFrameViewProvider;
    this.configProvider = configProvider;
    this.colorProvider = colorProvider;
  }

  public SelfieOverlayView provideInstance() {
    // Only the Context reaches the constructor; the other four fields are written after the
    // constructor returns.
    SelfieOverlayView instance = newInstance(contextProvider.get());
    SelfieOverlayViewMembersInjector.injectBus(instance, busProvider.get());
    SelfieOverlayViewMembersInjector.injectSelfieOverlayFrameView(instance,
        selfieOverlayFrameViewProvider.get());
    SelfieOverlayViewMembersInjector.injectConfigProvider(instance, configProvider.get());
    SelfieOverlayViewMembersInjector.injectColorProvider(instance, colorProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is resolved until get is called.
   */
  public static SelfieOverlayViewFactory create(Provider<Context> contextProvider,
      Provider<IBus> busProvider,
      Provider<SelfieOverlayFrameView> selfieOverlayFrameViewProvider,
      Provider<ConfigProvider> configProvider, Provider<ColorProvider> colorProvider) {
    return new SelfieOverlayViewFactory(contextProvider, busProvider, selfieOverlayFrameViewProvider,
        configProvider, colorProvider);
  }

  /**
   * Builds the view without injecting any fields.
   */
  public static SelfieOverlayView newInstance(Context context) {
    return new SelfieOverlayView(context);
  }
}
