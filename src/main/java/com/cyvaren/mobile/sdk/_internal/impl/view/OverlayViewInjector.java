/*
 * Writes each overlay dependency of a LicenseOverlayView straight into its matching field, with
 * one static method per field. Each call touches only its own field, so the calls may come in any
 * order. A repeated call replaces the earlier value, and null is stored as given.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimation;
import com.cyvaren.mobile.sdk._internal.view.OverlayColors;
import com.cyvaren.mobile.sdk._internal.view.OverlayConfig;
import com.cyvaren.mobile.sdk._internal.view.OverlayResources;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyle;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

/**
 * Sets the overlay members of a LicenseOverlayView.
 */
public final class OverlayViewInjector {
    /**
     * Private, so the class cannot be instantiated from outside; it has only static methods.
     */
    private OverlayViewInjector() {
    }

    public static void injectStyle(LicenseOverlayView instance, OverlayStyle style) {
        // A direct field write, so the target field must be visible from this package.
        instance.style = style;
    }

    public static void injectConfig(LicenseOverlayView instance, OverlayConfig config) {
        instance.config = config;
    }

    public static void injectTheme(LicenseOverlayView instance, OverlayTheme theme) {
        instance.theme = theme;
    }

    public static void injectColors(LicenseOverlayView instance, OverlayColors colors) {
        instance.colors = colors;
    }

    public static void injectAnimation(LicenseOverlayView instance, OverlayAnimation animation) {
        instance.animation = animation;
    }

    public static void injectResources(LicenseOverlayView instance, OverlayResources resources) {
        instance.resources = resources;
    }
}
