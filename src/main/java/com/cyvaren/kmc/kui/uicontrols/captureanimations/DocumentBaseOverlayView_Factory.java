/*
 * Builds fully wired overlay views for Dagger: the view constructor takes only an Android Context,
 * and the six style, config, animation, color and layout settings are pushed into the new view
 * afterwards through ViewMembersInjector. Providers are stored at construction and are not queried
 * until get() runs. As a result, each get() yields a new view with freshly obtained values. The
 * injection sequence matches the one the members injector uses.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewMembersInjector;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayoutSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentBaseOverlayView_Factory implements Factory<DocumentBaseOverlayView> {
  /**
   * All seven providers are kept unresolved here; resolving them in the constructor instead of
   * get() would pin one value for every view built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OverlayStyleSettings> overlayStyleProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<OverlayAnimationSettings> animationSettingsProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<AnimationProvider> animationProvider;

  private final Provider<OverlayLayoutSettings> layoutSettingsProvider;

  public DocumentBaseOverlayView_Factory(
      Provider<Context> contextProvider,
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    this.contextProvider = contextProvider;
    this.overlayStyleProvider = overlayStyleProvider;
    this.configProvider = configProvider;
    this.animationSettingsProvider = animationSettingsProvider;
    this.colorProvider = colorProvider;
    this.animationProvider = animationProvider;
    this.layoutSettingsProvider = layoutSettingsProvider;
  }

  @Override
  public DocumentBaseOverlayView get() {
    // The view exists before any setting reaches it, so its constructor can rely only on the
    // Context, and anything needing styles, colors or animations must wait for the inject calls
    // below.
    DocumentBaseOverlayView instance = newInstance(contextProvider.get());
    // One inject call per provider, in a fixed order; adding a setting means a new provider field,
    // constructor and create parameter, and a line here.
    ViewMembersInjector.inject(instance, overlayStyleProvider.get());
    ViewMembersInjector.inject(instance, configProvider.get());
    ViewMembersInjector.inject(instance, animationSettingsProvider.get());
    ViewMembersInjector.inject(instance, colorProvider.get());
    ViewMembersInjector.inject(instance, animationProvider.get());
    ViewMembersInjector.inject(instance, layoutSettingsProvider.get());
    return instance;
  }

  public static DocumentBaseOverlayView_Factory create(
      Provider<Context> contextProvider,
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    // Wraps the constructor without resolving any provider.
    return new DocumentBaseOverlayView_Factory(contextProvider, overlayStyleProvider, configProvider, animationSettingsProvider, colorProvider, animationProvider, layoutSettingsProvider);
  }

  public static DocumentBaseOverlayView newInstance(Context context) {
    // Produces a bare view with only the Context set; a caller using this directly must inject the
    // six settings itself, for example through the members injector.
    return new DocumentBaseOverlayView(context);
  }
}
