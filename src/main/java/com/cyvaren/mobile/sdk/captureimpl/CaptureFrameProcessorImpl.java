/*
 * CaptureFrameProcessor with no behaviour, built through its @Inject constructor.
 */
package com.cyvaren.mobile.sdk.captureimpl;

import com.cyvaren.mobile.sdk._internal.capture.CaptureFrameProcessor;

import javax.inject.Inject;

public class CaptureFrameProcessorImpl implements CaptureFrameProcessor {
    @Inject
    public CaptureFrameProcessorImpl() {
    }
}
