package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewImpl;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayoutSettings;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;

/**
 * The overlay view of the document capture experiences: the preview is dimmed around the target
 * frame in the middle (a tenth of each side left out), and the frame is outlined. Its overlay
 * members are set after construction, by ViewMembersInjector.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path frame = new Path();
        frame.addRect(getWidth() * 0.1f, getHeight() * 0.1f, getWidth() * 0.9f, getHeight() * 0.9f, Path.Direction.CW);
        OverlayViewImpl.dimAround(this, canvas, frame);
    }
}
