/*
 * A plain View with no drawing or behaviour of its own, which carries six overlay fields assigned
 * from outside.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.view.OverlayAnimation;
import com.cyvaren.mobile.sdk._internal.view.OverlayColors;
import com.cyvaren.mobile.sdk._internal.view.OverlayConfig;
import com.cyvaren.mobile.sdk._internal.view.OverlayResources;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyle;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

/**
 * The licence overlay view. Its overlay members are set after construction, by
 * OverlayViewInjector.
 */
public class LicenseOverlayView extends View implements ILicenseOverlayView {
    /**
     * These fields are public and non-final so they can be set after construction, and each one is
     * null until then.
     */
    public OverlayStyle style;
    public OverlayConfig config;
    public OverlayTheme theme;
    public OverlayColors colors;
    public OverlayAnimation animation;
    public OverlayResources resources;

    /**
     * Only passes the context to View.
     */
    public LicenseOverlayView(Context context) {
        super(context);
    }
}
