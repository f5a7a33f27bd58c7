/*
 * Lets callers listen for preview frames and captured images, switch to video frames, and force a
 * picture to be taken.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameListener;

public interface CaptureView {
    void setUseVideoFrame(boolean useVideoFrame);

    void addPreviewFrameListener(PreviewFrameListener listener);

    void addOnImageCapturedListener(ImageCapturedListener listener);

    void forceTakePicture();
}
