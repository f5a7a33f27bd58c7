package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayoutSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;

/**
 * The overlay view of the document capture experiences. Its overlay members are set after
 * construction, by ViewMembersInjector.
 */
public class DocumentBaseOverlayView extends View {
    public OverlayStyleSettings overlayStyleSettings;
    public ConfigProvider configProvider;
    public OverlayAnimationSettings animationSettings;
    public ColorProvider colorProvider;
    public AnimationProvider animationProvider;
    public OverlayLayoutSettings layoutSettings;

    public DocumentBaseOverlayView(Context context) {
        super(context);
    }
}
