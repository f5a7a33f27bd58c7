/*
 * Writes the overlay dependencies of a DocumentBaseOverlayView into its fields through overloads
 * of inject. The compiler picks the overload by the static type of the second argument. Each
 * overload sets one field, so the calls can come in any order, and a repeated call replaces the
 * value.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayoutSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;

/**
 * Sets the overlay members of a DocumentBaseOverlayView, one per type.
 */
public final class ViewMembersInjector {
    private ViewMembersInjector() {
    }

    /**
     * A bare null second argument matches every overload and fails to compile; cast it to the
     * wanted type to clear one field.
     */
    public static void inject(DocumentBaseOverlayView instance, OverlayStyleSettings overlayStyleSettings) {
        instance.overlayStyleSettings = overlayStyleSettings;
    }

    /**
     * ConfigProvider and ColorProvider are the same types that SelfieOverlayView also declares
     * fields of.
     */
    public static void inject(DocumentBaseOverlayView instance, ConfigProvider configProvider) {
        instance.configProvider = configProvider;
    }

    public static void inject(DocumentBaseOverlayView instance, OverlayAnimationSettings animationSettings) {
        instance.animationSettings = animationSettings;
    }

    public static void inject(DocumentBaseOverlayView instance, ColorProvider colorProvider) {
        instance.colorProvider = colorProvider;
    }

    public static void inject(DocumentBaseOverlayView instance, AnimationProvider animationProvider) {
        instance.animationProvider = animationProvider;
    }

    public static void inject(DocumentBaseOverlayView instance, OverlayLayoutSettings layoutSettings) {
        instance.layoutSettings = layoutSettings;
    }
}
