package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameListener;
import com.cyvaren.mobile.sdk._internal.impl.camera.Nv21;

/**
 * Runs quick extraction as a capture goes on, and reports to its listener: the quick extractor
 * reads the preview frames of the capture view it is given, one frame at a time, and each frame
 * with fields or a face raises the matching event with that frame as the preview image.
 */
public class QuickExtractorAgent {
    private QuickExtractorAgentListener listener;
    private final QuickExtractor quickExtractor;
    private ImageCaptureView captureView;
    private boolean extracting = false;
    private final PreviewFrameListener frameListener = new PreviewFrameListener() {
        @Override
        public void onPreviewFrame(byte[] nv21, int width, int height) {
            onFrame(nv21, width, height);
        }
    };

    public QuickExtractorAgent(final Context context, final QuickExtractorSettings settings, final QuickExtractorAgentListener listener) {
        this.listener = listener;
        this.quickExtractor = new QuickExtractor(context, settings);
    }

    /**
     * From now on the agent reads the frames of this view (and no longer those of an earlier one).
     */
    public void setImageCaptureView(final ImageCaptureView view) {
        if (captureView != null) {
            captureView.removePreviewFrameListener(frameListener);
        }
        captureView = view;
        view.addPreviewFrameListener(frameListener);
    }

    private void onFrame(byte[] nv21, int width, int height) {
        if (extracting || listener == null) {
            return;
        }
        extracting = true;
        final Image preview = new Image(Nv21.toBitmap(nv21, width, height));
        quickExtractor.extract(preview, (fields, face, error) -> {
            extracting = false;
            if (listener != null && fields != null) {
                listener.onFieldsExtracted(fields, preview);
            }
            if (listener != null && face != null) {
                listener.onFaceExtracted(face, preview);
            }
        });
    }

    /**
     * After this no event reaches the listener.
     */
    public void destroy() {
        listener = null;
        if (captureView != null) {
            captureView.removePreviewFrameListener(frameListener);
            captureView = null;
        }
        quickExtractor.destroy();
    }
}
