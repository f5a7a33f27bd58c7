/*
 * CaptureSession with no behaviour, built by injection.
 */
package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;

import javax.inject.Inject;

public class CaptureSessionImpl implements CaptureSession {
    @Inject
    public CaptureSessionImpl() {
    }
}
