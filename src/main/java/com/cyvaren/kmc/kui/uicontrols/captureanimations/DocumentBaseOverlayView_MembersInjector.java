/*
 * Supplies the six overlay settings to a DocumentBaseOverlayView that already exists, for Dagger's
 * members-injection path. It holds one provider per setting. Every injectMembers call asks each
 * provider for a value and hands it to ViewMembersInjector in the same order the factory uses. No
 * Context provider is kept, because construction happens elsewhere and only the settings are
 * injected here.
 */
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

public final class DocumentBaseOverlayView_MembersInjector implements MembersInjector<DocumentBaseOverlayView> {
  /**
   * Providers stay unresolved until injectMembers, so a provider that returns new objects gives
   * each injected view its own values.
   */
  private final Provider<OverlayStyleSettings> overlayStyleProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<OverlayAnimationSettings> animationSettingsProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<AnimationProvider> animationProvider;

  private final Provider<OverlayLayoutSettings> layoutSettingsProvider;

  public DocumentBaseOverlayView_MembersInjector(
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    this.overlayStyleProvider = overlayStyleProvider;
    this.configProvider = configProvider;
    this.animationSettingsProvider = animationSettingsProvider;
    this.colorProvider = colorProvider;
    this.animationProvider = animationProvider;
    this.layoutSettingsProvider = layoutSettingsProvider;
  }

  /**
   * Returns the interface type so callers depend only on MembersInjector; it wraps the constructor
   * and resolves nothing.
   */
  public static MembersInjector<DocumentBaseOverlayView> create(
      Provider<OverlayStyleSettings> overlayStyleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<OverlayAnimationSettings> animationSettingsProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AnimationProvider> animationProvider,
      Provider<OverlayLayoutSettings> layoutSettingsProvider) {
    return new DocumentBaseOverlayView_MembersInjector(overlayStyleProvider, configProvider, animationSettingsProvider, colorProvider, animationProvider, layoutSettingsProvider);
  }

  @Override
  public void injectMembers(DocumentBaseOverlayView instance) {
    // Calls run strictly in sequence; if a provider throws, the settings before it are already
    // applied and the rest are not, leaving the view partly configured.
    ViewMembersInjector.inject(instance, overlayStyleProvider.get());
    ViewMembersInjector.inject(instance, configProvider.get());
    ViewMembersInjector.inject(instance, animationSettingsProvider.get());
    ViewMembersInjector.inject(instance, colorProvider.get());
    ViewMembersInjector.inject(instance, animationProvider.get());
    ViewMembersInjector.inject(instance, layoutSettingsProvider.get());
  }
}
