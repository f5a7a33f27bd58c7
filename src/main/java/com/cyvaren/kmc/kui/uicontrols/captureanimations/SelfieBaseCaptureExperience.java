package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * The selfie experience's base: the bound view, criteria, listeners, look and feel and messages.
 * The constructor only takes the context; a subclass finishes with initBase once its face
 * detector is in place.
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
    }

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
        throw new UnsupportedOperationException("not written yet");
    }

    public void stopCapture() {
        throw new UnsupportedOperationException("not written yet");
    }

    /**
     * Unbinds the experience from its view and drops its listeners.
     */
    public void destroy() {
        imageCapturedListeners.clear();
        captureView = null;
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
