/*
 * Drives an automatic capture on an ImageCaptureView. start hooks three listeners onto the view,
 * each preview frame runs onFrame, and the picture the view returns runs onPicture, which unhooks
 * them again unless capturing continually. The pictureRequested flag ties these steps together. It
 * is set when a frame meets every criterion; while set, further frames are skipped, and only while
 * set is a returned picture accepted. It is cleared once the picture is delivered or the capture
 * stops. steadySince, kept by the stability listener, lets onFrame demand steadiness held over a
 * delay rather than for one instant. Subclasses supply the criteria and detection settings, and
 * destroy ends the binding to the view.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.TextView;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.IImagesCaptured;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEventListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameListener;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.impl.camera.Nv21;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the document, check, passport and fixed-aspect-ratio experiences share: the bound view,
 * the listeners, the look and feel and the guidance messages, and the capture itself. A capture
 * watches the view's preview frames: it finds the document in each (when the experience detects
 * one), checks it against the detection settings and the device against the capture criteria,
 * shows the guidance message of the first criterion not met, and takes the picture once all are.
 */
public abstract class DocumentBaseCaptureExperience {

    /**
     * The bound view; null after destroy.
     */
    protected ImageCaptureView captureView;

    /**
     * The experience's own listeners, separate from the view's. The first three hear only finished
     * captures; justCapturedListeners hear each accepted picture.
     */
    private final List<ImageCapturedListener> imageCapturedListeners = new ArrayList<ImageCapturedListener>();
    private final List<ImageCapturedEventListener> imageCapturedEventListeners = new ArrayList<ImageCapturedEventListener>();
    private final List<AboutToCaptureListener> aboutToCaptureListeners = new ArrayList<AboutToCaptureListener>();
    private final List<JustCapturedListener> justCapturedListeners = new ArrayList<JustCapturedListener>();

    private boolean animationTutorEnabled = true;
    private boolean vibrationEnabled = true;
    private boolean diagnosticsViewEnabled = false;
    private int guidanceFrameThickness = 5;
    /**
     * Semi-transparent black, in ARGB.
     */
    private int outerViewFinderColor = 0x99000000;
    private int guidanceFrameColor = Color.WHITE;
    /**
     * Assigned by subclasses, e.g. through CheckCaptureExperience.setCheckSampleImage.
     */
    protected Bitmap sampleImage = null;

    /**
     * Shown at start and whenever a frame has no detected document; centerMessage is shown when
     * the document is off-centre.
     */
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

    /**
     * Created in start, only when needed, then reused across captures and released in destroy.
     */
    private IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> documentDetector;
    private IGlareRemover glareRemover;
    /**
     * capturing records that the view listeners are registered; continually decides whether
     * onPicture stops the capture after delivering.
     */
    private boolean capturing = false;
    private boolean continually = false;
    /**
     * While true, frames are skipped; while false, pictures from the view are dropped.
     */
    private boolean pictureRequested = false;
    /**
     * The first of the two pictures in the glare remover experience; null at all other times.
     */
    private Image firstPicture = null;
    private long steadySince = 0;
    /**
     * The single TextView reused for every message; null until the first show.
     */
    private TextView messageView;

    /**
     * Kept in fields so stopCapture can remove the same instances it added.
     */
    private final PreviewFrameListener frameListener = new PreviewFrameListener() {
        @Override
        public void onPreviewFrame(byte[] nv21, int width, int height) {
            onFrame(nv21, width, height);
        }
    };
    // when the device last came to meet the stability threshold; Long.MAX_VALUE while it does not
    private final StabilityDelayListener stabilityListener = event -> steadySince = event.getStability() < criteria().getStabilityThreshold()
            ? Long.MAX_VALUE : Math.min(steadySince, System.currentTimeMillis());
    private final ImageCapturedListener pictureListener = event -> onPicture(event.getImage());

    /**
     * Only the two messages specific to each subclass are set here; the others keep their
     * defaults.
     */
    protected DocumentBaseCaptureExperience(ImageCaptureView captureView, String userInstruction, String center) {
        this.captureView = captureView;
        userInstructionMessage = new CaptureMessage(userInstruction);
        centerMessage = new CaptureMessage(center);
    }

    /** The capture criteria of the experience. */
    protected abstract DocumentBaseCaptureExperienceCriteriaHolder criteria();

    /** Where the document is looked for in each frame, or null when the capture detects none. */
    protected abstract DocumentDetectionSettings detectionSettings();

    /** Takes one picture once the criteria are met. */
    public void takePicture() {
        start(false);
    }

    /** Takes a picture each time the criteria are met, until stopCapture. */
    public void takePictureContinually() {
        start(true);
    }

    /**
     * The document detector, and the glare remover when glare is checked or removed, are made
     * first: without a licence they throw the SDK's licence error here.
     */
    private void start(boolean continual) {
        Context context = captureView.getContext().getApplicationContext();
        // The detector is made only when the experience detects a document. The glare remover is
        // made only when glare is checked or removed. Each is made once and kept.
        if (documentDetector == null && detectionSettings() != null) {
            documentDetector = new DocumentDetector(context);
        }
        if (glareRemover == null && (criteria().isGlareDetectionEnabled() || criteria().isLaunchGlareRemoverExperience())) {
            glareRemover = new GlareRemover(context);
        }
        // Updated even during a running capture, so calling takePicture during a continual capture
        // makes it stop after its next picture.
        continually = continual;
        // A repeated start while capturing registers nothing twice and does not reset steadySince.
        if (!capturing) {
            capturing = true;
            // Seeds steadySince from the current stability, because the listener only hears
            // changes; a device already steady counts as steady from this moment.
            steadySince = captureView.getStability() < criteria().getStabilityThreshold() ? Long.MAX_VALUE : System.currentTimeMillis();
            captureView.addPreviewFrameListener(frameListener);
            captureView.addStabilityDelayListener(stabilityListener);
            captureView.addOnImageCapturedListener(pictureListener);
            show(userInstructionMessage);
        }
    }

    public void stopCapture() {
        capturing = false;
        pictureRequested = false;
        firstPicture = null;
        if (captureView != null) {
            captureView.removePreviewFrameListener(frameListener);
            captureView.removeStabilityDelayListener(stabilityListener);
            captureView.removeOnImageCapturedListener(pictureListener);
        }
    }

    private void onFrame(byte[] nv21, int width, int height) {
        // Skipping frames while a picture is pending means only one picture is requested at a
        // time.
        if (pictureRequested) {
            return;
        }
        DocumentBaseCaptureExperienceCriteriaHolder criteria = criteria();
        DocumentDetectionSettings settings = detectionSettings();
        // criteria switched on during a capture take effect at its next start
        CaptureMessage guidance = settings == null || documentDetector == null ? null
                : checkDetection(documentDetector.detect(settings, nv21, width, height), settings, width, height);
        // Pitch and roll come from the view's accelerometer; e.g. with a pitch threshold of 10, a
        // pitch of -12 gives the hold-level message.
        if (guidance == null && ((criteria.isPitchThresholdEnabled() && Math.abs(captureView.getPitch()) > criteria.getPitchThreshold())
                || (criteria.isRollThresholdEnabled() && Math.abs(captureView.getRoll()) > criteria.getRollThreshold()))) {
            guidance = holdParallelMessage;
        }
        // held steady, now and for the hold-steady delay
        if (guidance == null && criteria.isStabilityThresholdEnabled() && (captureView.getStability() < criteria.getStabilityThreshold()
                || System.currentTimeMillis() - steadySince < criteria.getHoldSteadyDelay() * 1000)) {
            // E.g. with a delay of 2, the device must have been steady for 2000 ms. While
            // steadySince is Long.MAX_VALUE, the elapsed time is negative, so this message stays.
            guidance = holdSteadyMessage;
        }
        // Converts the frame to a bitmap, and only when glare detection is on and a remover
        // exists; a glare fraction above the threshold asks for a tilt.
        if (guidance == null && criteria.isGlareDetectionEnabled() && glareRemover != null
                && glareRemover.getGlareFraction(new Image(Nv21.toBitmap(nv21, width, height))) > criteria.getGlareThreshold()) {
            guidance = tiltForwardDeviceMessage;
        }
        // When every criterion is met, the hold-steady message stays up while the picture is
        // taken.
        show(guidance == null ? holdSteadyMessage : guidance);
        if (guidance == null) {
            pictureRequested = true;
            for (AboutToCaptureListener listener : new ArrayList<AboutToCaptureListener>(aboutToCaptureListeners)) {
                listener.imageIsAboutToCapture();
            }
            // Refocuses first if either focus option is on; the picture returns through
            // pictureListener to onPicture.
            captureView.forceTakePicture(criteria.isFocusEnabled() || criteria.isRefocusBeforeCaptureEnabled());
        }
    }

    /**
     * The guidance for one detection result, or null when the document meets the settings: it is
     * found (else the user instruction), fills the target frame between the minimum and maximum
     * fill fractions (else zoom in or out), is skewed no more than the maximum skew angle (else
     * rotate), and its centre lies within the tolerance fraction of the target frame's (else center).
     */
    public CaptureMessage checkDetection(DocumentDetectionResult result, DocumentDetectionSettings settings, int width, int height) {
        // A null result means no document was found in the frame.
        if (result == null) {
            return userInstructionMessage;
        }
        BoundingTetragon bounds = result.getBounds();
        // The corners are listed in order around the quadrilateral, as the area sum and its
        // wrapping index (i + 1) % 4 require.
        Point[] c = {bounds.getTopLeft(), bounds.getTopRight(), bounds.getBottomRight(), bounds.getBottomLeft()};
        Rect target = RectUtil.createTargetRect(settings.getTargetFramePaddingPercent(), settings.getTargetFrameAspectRatio(),
                settings.getCenterPoint(), width, height);
        double area = 0;
        for (int i = 0; i < 4; i++) {
            // Shoelace formula. E.g. corners (0,0), (100,0), (100,50), (0,50) sum to 10000, an
            // area of 5000; against a 100x100 target that is a fill of 0.5.
            area += (double) c[i].x * c[(i + 1) % 4].y - (double) c[(i + 1) % 4].x * c[i].y;
        }
        // abs makes the result independent of corner winding; Math.max avoids division by zero for
        // an empty target.
        double fill = Math.abs(area) / 2 / Math.max(1, target.width() * target.height());
        if (fill < settings.getMinFillFraction()) {
            return zoomInMessage;
        }
        if (fill > settings.getMaxFillFraction()) {
            return zoomOutMessage;
        }
        // The larger of the top edge's angle from horizontal and the left edge's angle from
        // vertical; e.g. a top edge rising 10 px over 100 px is about 5.7 degrees.
        double skew = Math.max(Math.abs(Math.toDegrees(Math.atan2(c[1].y - c[0].y, c[1].x - c[0].x))),
                Math.abs(Math.toDegrees(Math.atan2(c[3].x - c[0].x, c[3].y - c[0].y))));
        if (skew > settings.getMaxSkewAngle()) {
            return rotateMessage;
        }
        // The document centre is the mean of its four corners.
        double centerX = (c[0].x + c[1].x + c[2].x + c[3].x) / 4.0, centerY = (c[0].y + c[1].y + c[2].y + c[3].y) / 4.0;
        // E.g. a tolerance of 0.1 on a target 800 px wide lets the centre stray 80 px either way.
        if (Math.abs(centerX - target.exactCenterX()) > settings.getToleranceFraction() * target.width()
                || Math.abs(centerY - target.exactCenterY()) > settings.getToleranceFraction() * target.height()) {
            return centerMessage;
        }
        return null;
    }

    /**
     * A picture the capture asked for. With the glare remover experience the first picture is
     * kept and a second one taken, and the glare remover makes the glare-free image of the two.
     */
    private void onPicture(Image image) {
        // Pictures that arrive while this experience has none pending are ignored, including ones
        // that reach the view through another caller of forceTakePicture.
        if (!pictureRequested) {
            return;
        }
        // Just-captured listeners hear every accepted picture, including the first of a
        // glare-removal pair.
        for (JustCapturedListener listener : new ArrayList<JustCapturedListener>(justCapturedListeners)) {
            listener.imageJustCaptured(image);
        }
        // The second picture is taken at once without refocusing; pictureRequested stays true so
        // that picture is accepted too.
        if (criteria().isLaunchGlareRemoverExperience() && firstPicture == null) {
            firstPicture = image;
            show(tiltForwardDeviceMessage);
            captureView.forceTakePicture(false);
            return;
        }
        // The primary image is always the first picture. Without glare removal, the result is a
        // success with no glare-free image.
        IImagesCaptured images = firstPicture == null ? imagesCaptured(image, null, ErrorInfo.KMC_SUCCESS) : removeGlare(firstPicture, image);
        firstPicture = null;
        // State is reset before the listeners run, and a single capture is already unhooked, so a
        // listener may start a new capture.
        pictureRequested = false;
        show(capturedMessage);
        if (!continually) {
            stopCapture();
        }
        for (ImageCapturedListener listener : new ArrayList<ImageCapturedListener>(imageCapturedListeners)) {
            listener.onImageCaptured(new ImageCapturedEvent(this, images.getPrimaryImage()));
        }
        for (ImageCapturedEventListener listener : new ArrayList<ImageCapturedEventListener>(imageCapturedEventListeners)) {
            listener.onImageCapturedEvent(images);
        }
    }

    private IImagesCaptured removeGlare(Image first, Image second) {
        try {
            // Both bitmaps go to the remover, first picture first.
            IGlareResult result = glareRemover.removeGlare(new ArrayList<Bitmap>(Arrays.asList(first.getImageBitmap(), second.getImageBitmap())));
            return imagesCaptured(first, result.getGlareFreeImage(), result.getErrorInfo());
        } catch (KmcRuntimeException e) {
            // A KmcRuntimeException becomes a result with the exception's error info and no
            // glare-free image, so the listeners still receive the primary picture.
            return imagesCaptured(first, null, e.getErrorInfo());
        }
    }

    private static IImagesCaptured imagesCaptured(final Image primary, final Image glareFree, final ErrorInfo errorInfo) {
        // A fixed-value holder for the three results handed to the listeners.
        return new IImagesCaptured() {
            @Override
            public Image getPrimaryImage() {
                return primary;
            }

            @Override
            public Image getGlareFreeImage() {
                return glareFree;
            }

            @Override
            public ErrorInfo getErrorInfo() {
                return errorInfo;
            }
        };
    }

    /** Shows the message over the preview, in its own text size and colours. */
    private void show(CaptureMessage message) {
        // The first call adds a TextView to the view; later calls restyle that same TextView.
        messageView = message.showOver(captureView, messageView);
    }

    /**
     * Stops the capture, releases the detectors and unbinds the experience from its view and
     * drops its listeners.
     */
    public void destroy() {
        // stopCapture runs while captureView is still set, so the three listeners are removed from
        // the view.
        stopCapture();
        if (documentDetector != null) {
            documentDetector.destroy();
        }
        if (glareRemover != null) {
            glareRemover.destroy();
        }
        if (messageView != null && captureView != null) {
            // Removes the message TextView this experience added to the view.
            captureView.removeView(messageView);
        }
        messageView = null;
        imageCapturedListeners.clear();
        imageCapturedEventListeners.clear();
        aboutToCaptureListeners.clear();
        justCapturedListeners.clear();
        // start reads this view, so the experience cannot capture again after destroy.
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
