package com.cyvaren.mobile.sdk._internal.camera;

public interface CaptureView {
    void setUseVideoFrame(boolean useVideoFrame);
}
