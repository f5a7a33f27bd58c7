package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameListener;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;
import com.cyvaren.mobile.sdk._internal.impl.camera.Nv21;

import java.util.ArrayList;
import java.util.List;

/**
 * The selfie experience's base: the bound view, criteria, listeners, look and feel and messages.
 * The constructor only takes the context; a subclass finishes with initBase once its face
 * detector is in place. A capture watches the view's preview frames for a face that meets the
 * selfie detection settings; an eye blink (eyes open, closed, open again) then takes the picture.
 */
public abstract class SelfieBaseCaptureExperience {

    /**
     * Holds the face detector the selfie capture looks for faces with.
     */
    static class SelfieDetection {
        private IFaceDetector faceDetector;

        void setFaceDetector(IFaceDetector faceDetector) {
            this.faceDetector = faceDetector;
        }

        /** The largest face in the frame, or null. */
        IFaceDetector.Face detect(Bitmap frame) {
            List<IFaceDetector.Face> faces = faceDetector.detectFaces(frame);
            return faces.isEmpty() ? null : faces.get(0);
        }
    }

    /** Waiting for open eyes, for closed eyes, for open eyes again; -1 when not capturing. */
    private int blinkState = -1;
    private boolean pictureRequested = false;
    private TextView messageView;
    private final PreviewFrameListener frameListener = new PreviewFrameListener() {
        @Override
        public void onPreviewFrame(byte[] nv21, int width, int height) {
            onFrame(nv21, width, height);
        }
    };
    private final ImageCapturedListener pictureListener = event -> onPicture(event.getImage());

    protected final Context _ctx;
    final SelfieDetection selfieDetection = new SelfieDetection();

    private ImageCaptureView captureView;
    private SelfieCaptureExperienceCriteriaHolder captureCriteria;
    private final List<ImageCapturedListener> imageCapturedListeners = new ArrayList<ImageCapturedListener>();

    private boolean vibrationEnabled = true;
    private int outerViewFinderColor = 0x99000000;
    private int frameColor = Color.WHITE;
    private CaptureMessage userInstructionMessage = new CaptureMessage("Center your face in the frame");
    private CaptureMessage capturedMessage = new CaptureMessage("Done!");
    private CaptureMessage blinkMessage = new CaptureMessage("Blink your eyes");
    private CaptureMessage holdSteadyMessage = new CaptureMessage("Hold steady");

    protected SelfieBaseCaptureExperience(ImageCaptureView captureView, SelfieCaptureExperienceCriteriaHolder criteria) {
        _ctx = captureView.getContext();
    }

    protected void initBase(ImageCaptureView captureView, SelfieCaptureExperienceCriteriaHolder criteria) {
        this.captureView = captureView;
        setCaptureCriteria(criteria);
    }

    public SelfieCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return captureCriteria;
    }

    public void setCaptureCriteria(SelfieCaptureExperienceCriteriaHolder criteria) {
        captureCriteria = criteria;
    }

    public void takePicture() {
        if (blinkState < 0) {
            captureView.addPreviewFrameListener(frameListener);
            captureView.addOnImageCapturedListener(pictureListener);
        }
        blinkState = 0;
        show(userInstructionMessage);
    }

    public void stopCapture() {
        blinkState = -1;
        pictureRequested = false;
        if (captureView != null) {
            captureView.removePreviewFrameListener(frameListener);
            captureView.removeOnImageCapturedListener(pictureListener);
        }
    }

    /**
     * A frame without a face that meets the settings starts the blink over. Eyes count as open
     * when two are found and as closed when none is.
     */
    private void onFrame(byte[] nv21, int width, int height) {
        if (pictureRequested) {
            return;
        }
        IFaceDetector.Face face = selfieDetection.detect(Nv21.toBitmap(nv21, width, height));
        if (face == null || !meetsSettings(face, width, height)) {
            blinkState = 0;
            show(userInstructionMessage);
        } else if (blinkState == 0 && face.eyes.size() >= 2) {
            blinkState = 1;
            show(blinkMessage);
        } else if (blinkState == 1 && face.eyes.isEmpty()) {
            blinkState = 2;
        } else if (blinkState == 2 && face.eyes.size() >= 2) {
            pictureRequested = true;
            show(holdSteadyMessage);
            captureView.forceTakePicture(captureCriteria.isFocusEnabled());
        }
    }

    /**
     * The face's centre lies in the target frame, its width is at least the minimum face size of
     * the frame's width, and it tilts no more than the face angle tolerance.
     */
    private boolean meetsSettings(IFaceDetector.Face face, int width, int height) {
        SelfieDetectionSettings settings = captureCriteria.getDetectionSettings();
        Rect target = RectUtil.createTargetRect(settings.getTargetFramePaddingPercent(), settings.getTargetFrameAspectRatio(),
                settings.getCenterPoint(), width, height);
        return target.contains(face.bounds.centerX(), face.bounds.centerY())
                && face.bounds.width() >= settings.getMinimumFaceSize() * target.width()
                && Math.abs(face.getAngle()) <= settings.getFaceAngleTolerance();
    }

    private void onPicture(Image image) {
        if (!pictureRequested) {
            return;
        }
        stopCapture();
        show(capturedMessage);
        for (ImageCapturedListener listener : new ArrayList<ImageCapturedListener>(imageCapturedListeners)) {
            listener.onImageCaptured(new ImageCapturedEvent(this, image));
        }
    }

    /** Shows the message over the preview, in its own text size and colours. */
    private void show(CaptureMessage message) {
        messageView = message.showOver(captureView, messageView);
    }

    /**
     * Stops the capture, unbinds the experience from its view and drops its listeners.
     */
    public void destroy() {
        stopCapture();
        if (messageView != null && captureView != null) {
            captureView.removeView(messageView);
        }
        messageView = null;
        imageCapturedListeners.clear();
        captureView = null;
    }

    /** The view the experience is bound to; null once destroyed. */
    public ImageCaptureView getImageCaptureView() {
        return captureView;
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        ImageCaptureView.addListener(imageCapturedListeners, listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.remove(listener);
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    public int getOuterViewFinderColor() {
        return outerViewFinderColor;
    }

    public void setOuterViewFinderColor(int color) {
        outerViewFinderColor = color;
    }

    public int getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(int color) {
        frameColor = color;
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public void setUserInstructionMessage(CaptureMessage message) {
        userInstructionMessage = message;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public void setCapturedMessage(CaptureMessage message) {
        capturedMessage = message;
    }

    public CaptureMessage getBlinkMessage() {
        return blinkMessage;
    }

    public void setBlinkMessage(CaptureMessage message) {
        blinkMessage = message;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public void setHoldSteadyMessage(CaptureMessage message) {
        holdSteadyMessage = message;
    }
}
