package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;

import javax.inject.Inject;

public class CaptureEventHandlerImpl implements CaptureEventHandler {
    @Inject
    public CaptureEventHandlerImpl() {
    }
}
