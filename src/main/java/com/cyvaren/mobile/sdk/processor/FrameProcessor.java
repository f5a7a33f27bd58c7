/*
 * An interface with no methods, implemented by FrameProcessorImpl.
 */
package com.cyvaren.mobile.sdk.processor;

public interface FrameProcessor {
}
