package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEventListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the document, check, passport and fixed-aspect-ratio experiences share: the bound view,
 * the listeners, the look and feel and the guidance messages.
 */
public abstract class DocumentBaseCaptureExperience {

    protected ImageCaptureView captureView;

    private final List<ImageCapturedListener> imageCapturedListeners = new ArrayList<ImageCapturedListener>();
    private final List<ImageCapturedEventListener> imageCapturedEventListeners = new ArrayList<ImageCapturedEventListener>();
    private final List<AboutToCaptureListener> aboutToCaptureListeners = new ArrayList<AboutToCaptureListener>();
    private final List<JustCapturedListener> justCapturedListeners = new ArrayList<JustCapturedListener>();

    private boolean animationTutorEnabled = true;
    private boolean vibrationEnabled = true;
    private boolean diagnosticsViewEnabled = false;
    private int guidanceFrameThickness = 5;
    private int outerViewFinderColor = 0x99000000;
    private int guidanceFrameColor = Color.WHITE;
    protected Bitmap sampleImage = null;

    private CaptureMessage userInstructionMessage;
    private CaptureMessage centerMessage;
    private CaptureMessage holdSteadyMessage = new CaptureMessage("Hold steady");
    private CaptureMessage capturedMessage = new CaptureMessage("Done!");
    private CaptureMessage zoomInMessage = new CaptureMessage("Move closer");
    private CaptureMessage zoomOutMessage = new CaptureMessage("Move back");
    private CaptureMessage rotateMessage = new CaptureMessage("Rotate device");
    private CaptureMessage holdParallelMessage = new CaptureMessage("Hold device level");
    private CaptureMessage tutorialDismissMessage = new CaptureMessage("Tap to dismiss");
    private CaptureMessage tiltForwardDeviceMessage = new CaptureMessage("Tilt device forward");
    private CaptureMessage tiltUpDeviceMessage = new CaptureMessage("Tilt device up");

    protected DocumentBaseCaptureExperience(ImageCaptureView captureView, String userInstruction, String center) {
        this.captureView = captureView;
        userInstructionMessage = new CaptureMessage(userInstruction);
        centerMessage = new CaptureMessage(center);
    }

    public void takePicture() {
        throw new UnsupportedOperationException("not written yet");
    }

    public void takePictureContinually() {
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
        imageCapturedEventListeners.clear();
        aboutToCaptureListeners.clear();
        justCapturedListeners.clear();
        captureView = null;
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        ImageCaptureView.addListener(imageCapturedListeners, listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.remove(listener);
    }

    public void addOnImageCapturedEventListener(ImageCapturedEventListener listener) {
        ImageCaptureView.addListener(imageCapturedEventListeners, listener);
    }

    public void removeOnImageCapturedEventListener(ImageCapturedEventListener listener) {
        imageCapturedEventListeners.remove(listener);
    }

    public void addAboutToCaptureListener(AboutToCaptureListener listener) {
        ImageCaptureView.addListener(aboutToCaptureListeners, listener);
    }

    public void removeAboutToCaptureListener(AboutToCaptureListener listener) {
        aboutToCaptureListeners.remove(listener);
    }

    public void addJustCapturedListener(JustCapturedListener listener) {
        ImageCaptureView.addListener(justCapturedListeners, listener);
    }

    public void removeJustCapturedListener(JustCapturedListener listener) {
        justCapturedListeners.remove(listener);
    }

    public boolean isAnimationTutorEnable() {
        return animationTutorEnabled;
    }

    public void enableAnimationTutor(boolean enable) {
        animationTutorEnabled = enable;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    public boolean isDiagnosticsViewEnabled() {
        return diagnosticsViewEnabled;
    }

    public void setDiagnosticsViewEnabled(boolean enabled) {
        diagnosticsViewEnabled = enabled;
    }

    public int getGuidanceFrameThickness() {
        return guidanceFrameThickness;
    }

    public void setGuidanceFrameThickness(int thickness) {
        guidanceFrameThickness = thickness;
    }

    public int getOuterViewFinderColor() {
        return outerViewFinderColor;
    }

    public void setOuterViewFinderColor(int color) {
        outerViewFinderColor = color;
    }

    public int getGuidanceFrameColor() {
        return guidanceFrameColor;
    }

    public void setGuidanceFrameColor(int color) {
        guidanceFrameColor = color;
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public void setUserInstructionMessage(CaptureMessage message) {
        userInstructionMessage = message;
    }

    public CaptureMessage getCenterMessage() {
        return centerMessage;
    }

    public void setCenterMessage(CaptureMessage message) {
        centerMessage = message;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public void setHoldSteadyMessage(CaptureMessage message) {
        holdSteadyMessage = message;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public void setCapturedMessage(CaptureMessage message) {
        capturedMessage = message;
    }

    public CaptureMessage getZoomInMessage() {
        return zoomInMessage;
    }

    public void setZoomInMessage(CaptureMessage message) {
        zoomInMessage = message;
    }

    public CaptureMessage getZoomOutMessage() {
        return zoomOutMessage;
    }

    public void setZoomOutMessage(CaptureMessage message) {
        zoomOutMessage = message;
    }

    public CaptureMessage getRotateMessage() {
        return rotateMessage;
    }

    public void setRotateMessage(CaptureMessage message) {
        rotateMessage = message;
    }

    public CaptureMessage getHoldParallelMessage() {
        return holdParallelMessage;
    }

    public void setHoldParallelMessage(CaptureMessage message) {
        holdParallelMessage = message;
    }

    public CaptureMessage getTutorialDismissMessage() {
        return tutorialDismissMessage;
    }

    public void setTutorialDismissMessage(CaptureMessage message) {
        tutorialDismissMessage = message;
    }

    public CaptureMessage getTiltForwardDeviceMessage() {
        return tiltForwardDeviceMessage;
    }

    public void setTiltForwardDeviceMessage(CaptureMessage message) {
        tiltForwardDeviceMessage = message;
    }

    public CaptureMessage getTiltUpDeviceMessage() {
        return tiltUpDeviceMessage;
    }

    public void setTiltUpDeviceMessage(CaptureMessage message) {
        tiltUpDeviceMessage = message;
    }
}
