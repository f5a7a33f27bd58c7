/*
 * CaptureSource with no behaviour, built by injection.
 */
package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSource;

import javax.inject.Inject;

public class CaptureSourceImpl implements CaptureSource {
    @Inject
    public CaptureSourceImpl() {
    }
}
