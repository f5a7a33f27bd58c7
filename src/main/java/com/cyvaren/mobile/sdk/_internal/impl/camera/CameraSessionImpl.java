package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import javax.inject.Inject;

public class CameraSessionImpl extends CameraSession {
    @Inject
    public CameraSessionImpl(Context context) {
        super(context);
    }
}
