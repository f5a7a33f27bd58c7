package com.cyvaren.kmc.kui.uicontrols;

/**
 * Receives each preview frame of an ImageCaptureView's camera, on the main thread.
 */
public interface PreviewFrameListener {
	/** A frame in NV21 (android.graphics.ImageFormat.NV21), width x height pixels. */
	void onPreviewFrame(byte[] nv21, int width, int height);
}
