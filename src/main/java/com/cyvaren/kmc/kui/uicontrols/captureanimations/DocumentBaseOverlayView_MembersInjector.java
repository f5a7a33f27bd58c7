package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewMembersInjector;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayoutSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the six injected values into a view that already exists; unlike the factory, it never
 * constructs one.
 */
public final class DocumentBaseOverlayView_MembersInjector implements MembersInjector<DocumentBaseOverlayView> {
  private final Provider<OverlayStyleSettings> overlayStyleProvider;

  private final Provider<ConfigProvider> colorSettingsProvider;

  private final Provider<OverlayAnimationSettings> animationSettingsProvider;

  private final Provider<ColorProvider> textSettingsProvider;

  private final Provider<AnimationProvider> highlightSettingsProvider;

  private final Provider<OverlayLayoutSettings> layoutSettingsProvider;

  /**
   * Providers are stored, not invoked; nothing is resolved until injectMembers runs.
   */
  public DocumentBaseOverlayView_MembersInjector(
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> colorSettingsProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> textSettingsProvider,
      Provider<AnimationProvider> highlightSettingsProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    this.overlayStyleProvider = overlayStyleProvider;
    this.colorSettingsProvider = colorSettingsProvider;
    this.animationSettingsProvider = animationSettingsProvider;
    this.textSettingsProvider = textSettingsProvider;
    this.highlightSettingsProvider = highlightSettingsProvider;
    this.layoutSettingsProvider = layoutSettingsProvider;
  }

  /**
   * The declared return type is the interface, so callers depend only on MembersInjector and not
   * on this class.
   */
  public static MembersInjector<DocumentBaseOverlayView> create(
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> colorSettingsProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> textSettingsProvider,
      Provider<AnimationProvider> highlightSettingsProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    return new DocumentBaseOverlayView_MembersInjector(overlayStyleProvider, colorSettingsProvider, animationSettingsProvider, textSettingsProvider, highlightSettingsProvider, layoutSettingsProvider);
  }

  /**
   * Every call asks all six providers again, so injecting the same view twice repeats every inject
   * call with whatever the providers return then.
   */
  @Override
  public void injectMembers(DocumentBaseOverlayView instance) {
    // The same six types in the same order as DocumentBaseOverlayView_Factory.get(); keep the two
    // in step.
    ViewMembersInjector.inject(instance, overlayStyleProvider.get());
    ViewMembersInjector.inject(instance, colorSettingsProvider.get());
    ViewMembersInjector.inject(instance, animationSettingsProvider.get());
    ViewMembersInjector.inject(instance, textSettingsProvider.get());
    ViewMembersInjector.inject(instance, highlightSettingsProvider.get());
    ViewMembersInjector.inject(instance, layoutSettingsProvider.get());
  }
}
