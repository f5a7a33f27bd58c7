/*
 * An empty FrameProcessor implementation that Dagger builds through its injectable constructor.
 */
package com.cyvaren.mobile.sdk.processorimpl;

import com.cyvaren.mobile.sdk.processor.FrameProcessor;

import javax.inject.Inject;

public class FrameProcessorImpl implements FrameProcessor {
    @Inject
    public FrameProcessorImpl() {
    }
}
