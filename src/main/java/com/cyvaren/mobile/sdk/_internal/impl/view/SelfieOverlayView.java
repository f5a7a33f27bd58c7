package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.SelfieOverlayFrameView;

import javax.inject.Inject;

public class SelfieOverlayView extends View {
    IBus _bus;
    SelfieOverlayFrameView _selfieOverlayFrameView;
    ConfigProvider _captureMessagesFrameView;
    ColorProvider _circleAnimationView;

    @Inject
    public SelfieOverlayView(Context context) {
        super(context);
    }
}
