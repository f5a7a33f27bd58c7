package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.SelfieOverlayFrameView;

import javax.inject.Inject;

/**
 * The overlay of the selfie capture: the preview is dimmed around the oval in the middle where the
 * face goes, and the oval is outlined.
 */
public class SelfieOverlayView extends View {
    IBus _bus;
    SelfieOverlayFrameView _selfieOverlayFrameView;
    ConfigProvider _configProvider;
    ColorProvider _colorProvider;

    @Inject
    public SelfieOverlayView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path oval = new Path();
        oval.addOval(getWidth() * 0.2f, getHeight() * 0.15f, getWidth() * 0.8f, getHeight() * 0.75f, Path.Direction.CW);
        OverlayViewImpl.dimAround(this, canvas, oval);
    }
}
