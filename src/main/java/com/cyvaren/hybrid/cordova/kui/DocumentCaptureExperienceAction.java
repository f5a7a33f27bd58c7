/*
 * Bridges Cordova plugin calls to a single DocumentCaptureExperience that wraps an
 * ImageCaptureView found by control ID, and sends results back to JavaScript through ResponseUtil,
 * addressed by action name. executeAction first records each call's callback ID, then either posts
 * the work to the activity's UI thread or replies directly. A bind action (kuiDCBindCaptureControl
 * or kuiDCBindCaptureControlWithOptions) must come first; most other actions otherwise get a "No
 * Document Capture Experience" error. The experience, the singleton self and its
 * camera-initialization listener are shared state that cleanUp tears down together. Options travel
 * as nested JSON, and the getter builds the same section names the setter reads, with edge
 * thresholds as percentages and colors as hex strings.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.IImagesCaptured;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEventListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class serves as the bridge between the cordova interface and the KMC
 * Document Capture Experience class. The following actions are exposed by
 * this class:
 * <ul>
 * <li>kuiDCBindCaptureControl</li>
 * <li>kuiDCTakePicture</li>
 * <li>kuiDCTakePictureContinually</li>
 * <li>kuiDCStopCapture</li>
 * <li>kuiDCGetOptions</li>
 * <li>kuiDCSetOptions</li>
 * <li>kuiDCGetDefaultGlareThreshold</li>
 * <li>kuiDCAddImageCapturedListener</li>
 * <li>kuiDCAddImageCapturedEventListener</li>
 * <li>kuiDCAddImageAboutToCaptureListener</li>
 * <li>kuiDCAddImageJustCapturedListener</li>
 * <li>kuiDCRemoveImageCapturedListener</li>
 * <li>kuiDCRemoveImageCapturedEventListener</li>
 * <li>kuiDCRemoveImageAboutToCaptureListener</li>
 * <li>kuiDCRemoveImageJustCapturedListener</li>
 * <li>kuiDCDestroy</li>
 * <li>kuiDCBindCaptureControlWithOptions</li>
 * </ul>
 *
 * @see ImageCaptureViewAction
 */
public class DocumentCaptureExperienceAction implements ImageCapturedListener,
        AboutToCaptureListener, JustCapturedListener,
        ImageCapturedEventListener {

    /**
     * Singleton holder filled by getInstance and reset to null by cleanUp, so the first call after
     * a destroy builds a fresh instance. cleanUp also reads this field to find the camera listener
     * it must unregister.
     */
    public static DocumentCaptureExperienceAction self = null;

    /**
     * Used only to reach the activity: for posting work to the UI thread and, in
     * setDocumentCaptureExperienceOptions, for loading the tutorial sample image from assets
     * through Utilities.
     */
    private CordovaInterface mCordova = null;

    /**
     * Instance of Document Capture Experience to be bound to an Image Capture
     * Control.
     */
    public static DocumentCaptureExperience mDocumentCaptureExperience = null;

    /**
     * Holds the CaptureExperienceOptions section from the last kuiDCBindCaptureControlWithOptions
     * call. The camera listener applies it again when the camera view is created. Nothing in this
     * class clears it once set, so every later CAMERA_VIEW_CREATED event applies these same
     * options over any set since.
     */
    private JSONObject presetExperienceOptions = null;

    /**
     * Initialize the singleton object for DocumentCaptureExperienceAction
     *
     */
    private DocumentCaptureExperienceAction(CordovaInterface cordova) {
        mCordova = cordova;
    }

    /**
     * The cordova argument is used only when no instance exists, at first use or after cleanUp.
     * Later calls return the existing instance and ignore the argument.
     */
    public static DocumentCaptureExperienceAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new DocumentCaptureExperienceAction(cordova);
        }
        return self;
    }

    /**
     * This method will be called by every kui actions for Document Capture.
     *
     * @param action          The name of the action
     * @param args            JSONArray of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into
     *                        JavaScript.
     */
    public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {

        // Recorded for every action before dispatch, including ones the guard below rejects. The
        // map is keyed by action name, and every reply below names only the action. A repeated
        // call of the same action therefore replaces the callback ID stored for that name.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        if (action.equals("kuiDCBindCaptureControl")) {
            // Binding creates the experience and adds a listener to a view, so it runs on the UI
            // thread. Any exception from the argument checks, including a JSONException for a
            // missing first element, is sent as an error reply under this action with the
            // exception's text.
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // On success initDocumentCaptureExperience sends the OK reply itself once
                        // the experience exists, so this runnable replies only on failure.
                        initDocumentCaptureExperience(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCBindCaptureControl", false);
                    }
                }
            });
        } else if (mDocumentCaptureExperience == null && !action.equals("kuiDCRemoveImageCapturedListener") &&
                !action.equals("kuiDCBindCaptureControlWithOptions") && !action.equals("kuiDCRemoveImageCapturedEventListener")) {
            // Guard for every action below that needs a bound experience. Only three actions are
            // exempt: the captured-listener removal, the captured-event-listener removal and the
            // bind-with-options action. kuiDCRemoveImageAboutToCaptureListener,
            // kuiDCRemoveImageJustCapturedListener and kuiDCDestroy therefore receive this error
            // when nothing is bound.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Document Capture "
                    + "Experience class found", action, false);
        } else if (action.equals("kuiDCTakePicture")) {
            // Capture calls run on the UI thread. OK is sent as soon as takePicture returns
            // without throwing. Images reach JavaScript separately, through the listener callbacks
            // at the end of this class.
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mDocumentCaptureExperience.takePicture();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCTakePicture", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCTakePicture", false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiDCTakePictureContinually")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Same pattern as kuiDCTakePicture but with the continual variant.
                        // kuiDCStopCapture below is the action that calls stopCapture on the
                        // experience.
                        mDocumentCaptureExperience.takePictureContinually();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCTakePictureContinually", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCTakePictureContinually", false);
                        e.printStackTrace();
                    }
                }
            });

        } else if (action.equals("kuiDCGetDefaultGlareThreshold")) {
            try {
                // Runs on the calling thread rather than the UI thread. The helper sends the
                // threshold reply itself, so this branch answers only when an exception escapes.
                getDocumentCaptureExperienceDefaultGlareThreshold();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCGetDefaultGlareThreshold", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCGetOptions")) {
            try {
                // Also runs on the calling thread. getDocumentCaptureExperienceOptions reads the
                // experience's current state and sends the assembled JSON itself, so only failures
                // are answered here.
                getDocumentCaptureExperienceOptions();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiDCGetOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCSetOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // optJSONObject(0) yields null when the first argument is missing or is
                        // not an object. The setter then returns without changing anything, and OK
                        // is still sent.
                        setDocumentCaptureExperienceOptions(args.optJSONObject(0));
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
                                "kuiDCSetOptions", false);
                    } catch (IllegalArgumentException iae) {
                        // An IllegalArgumentException, such as Color.parseColor rejecting a color
                        // string, is reported with a generic parameters message. The setter
                        // applies sections in order, so any changes made before the failing key
                        // stay in effect.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - "
                                + "check parameters passed", "kuiDCSetOptions", false);
                        iae.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCSetOptions", false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiDCStopCapture")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Runs on the UI thread like the capture calls. OK follows as soon as
                        // stopCapture returns.
                        mDocumentCaptureExperience.stopCapture();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCStopCapture", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiDCStopCapture", false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiDCAddImageCapturedListener")) {
            // Runs on the calling thread and registers this object itself, so all four add actions
            // share one listener instance. The registration reply passes true as the last flag,
            // the same flag the event reports send later under this action name, while error and
            // one-shot replies pass false.
            mDocumentCaptureExperience.addOnImageCapturedListener(this);
            JSONObject eventData = new JSONObject();
            try {
                eventData.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventData, "kuiDCAddImageCapturedListener", true);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCAddImageCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCAddImageCapturedEventListener")) {
            // Same registration pattern for the event listener. Its onImageCapturedEvent report
            // carries the primary image and, when present, a glare-free image or error details.
            mDocumentCaptureExperience.addOnImageCapturedEventListener(this);
            JSONObject eventData = new JSONObject();
            try {
                eventData.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventData, "kuiDCAddImageCapturedEventListener", true);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCAddImageCapturedEventListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCRemoveImageCapturedListener")) {
            try {
                // The stored callback ID of the matching add action is dropped before
                // unregistering. The null check matters here because this removal is exempt from
                // the guard above and can arrive with nothing bound; it still replies OK then.
                ResponseUtil.callbackIDs.remove("kuiDCAddImageCapturedListener");
                if (mDocumentCaptureExperience != null) {
                    mDocumentCaptureExperience.removeOnImageCapturedListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCRemoveImageCapturedListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCRemoveImageCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCRemoveImageCapturedEventListener")) {
            try {
                // Mirrors the captured-listener removal. It is also exempt from the guard, so the
                // null check covers the unbound case, and OK is sent either way.
                ResponseUtil.callbackIDs.remove("kuiDCAddImageCapturedEventListener");
                if (mDocumentCaptureExperience != null) {
                    mDocumentCaptureExperience.removeOnImageCapturedEventListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCRemoveImageCapturedEventListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCRemoveImageCapturedEventListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCAddImageAboutToCaptureListener")) {
            // Registers for the signal the experience raises just before a capture.
            // imageIsAboutToCapture reports it without any image data.
            mDocumentCaptureExperience.addAboutToCaptureListener(this);
            JSONObject eventData = new JSONObject();
            try {
                eventData.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventData, "kuiDCAddImageAboutToCaptureListener", true);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCAddImageAboutToCaptureListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCRemoveImageAboutToCaptureListener")) {
            try {
                // The add action's callback entry is removed before the listener, as with the
                // other removals.
                ResponseUtil.callbackIDs.remove("kuiDCAddImageAboutToCaptureListener");
                if (mDocumentCaptureExperience != null) {
                    mDocumentCaptureExperience.removeAboutToCaptureListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCRemoveImageAboutToCaptureListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCRemoveImageAboutToCaptureListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCAddImageJustCapturedListener")) {
            // Registers for just-captured images. imageJustCaptured stores each one in ImageArray
            // before reporting it.
            mDocumentCaptureExperience.addJustCapturedListener(this);
            JSONObject eventData = new JSONObject();
            try {
                eventData.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventData, "kuiDCAddImageJustCapturedListener", true);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCAddImageJustCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCRemoveImageJustCapturedListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kuiDCAddImageJustCapturedListener");
                if (mDocumentCaptureExperience != null) {
                    mDocumentCaptureExperience.removeJustCapturedListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCRemoveImageJustCapturedListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiDCRemoveImageJustCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiDCDestroy")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // cleanUp acts only when both self and an experience are set, and OK is sent
                    // whether or not anything was released.
                    cleanUp();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCDestroy", false);
                }
            });
        } else if (action.equals("kuiDCBindCaptureControlWithOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Expects one object holding ImageCaptureControlID and an optional
                        // CaptureExperienceOptions section. A null object makes the bind check
                        // throw a plain Exception, which the generic catch below reports with that
                        // exception's text.
                        JSONObject parameters = args.optJSONObject(0);
                        // The check is called while already on the UI thread.
                        // Activity.runOnUiThread runs its runnable at once in that case, so the
                        // experience exists before the options are applied on the next lines.
                        if (doesCaptureExperienceBindedWithICV(parameters)) {
                            // Saved so the camera listener can apply the same options again once
                            // the camera view is created. A missing section gives null, and the
                            // setter treats null as nothing to apply.
                            presetExperienceOptions = parameters.optJSONObject("CaptureExperienceOptions");
                            setDocumentCaptureExperienceOptions(presetExperienceOptions);
                        } else {
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - "
                                    + "check parameters passed", "kuiDCBindCaptureControlWithOptions", false);
                            return;
                        }
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCBindCaptureControlWithOptions", false);
                    } catch (JSONException ee) {
                        // Reached when getString finds no ImageCaptureControlID in the parameters
                        // object.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check"
                                + " parameters passed", "kuiDCBindCaptureControlWithOptions", false);
                        ee.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Resolves the control ID and binds a new experience to that view unless one already exists.
     * It returns true or throws, with separate messages for a null argument and an unknown ID. An
     * existing experience is kept even if it wraps a different view, and the camera listener is
     * added only when a new experience is made.
     */
    public boolean doesCaptureExperienceBindedWithICV(JSONObject parameters) throws Exception {
        if (parameters == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }
        // getString throws a JSONException when the key is missing.
        // kuiDCBindCaptureControlWithOptions reports that with its parameters message.
        String id = parameters.getString("ImageCaptureControlID");
        final ImageCaptureView imageCaptureView =
                ImageCaptureViewAction.getImageCaptureView(id);
        if (imageCaptureView == null) {
            throw new Exception("Invalid Capture Control ID");
        }
        mCordova.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDocumentCaptureExperience == null) {
                    mDocumentCaptureExperience = new DocumentCaptureExperience(imageCaptureView);
                    imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                }
            }
        });
        return true;
    }

    /**
     * Binds the Document Capture Experience class to the Image Capture Control
     * using the specified id if the control is available.
     *
     * @param args JSONArray of arguments for the plugin in the order specified.
     * @throws Exception
     *
     */
    public void initDocumentCaptureExperience(JSONArray args)
            throws Exception {
        // The control ID is the first array element. getString(0) throws a JSONException when the
        // array is empty, and the bind action's catch reports it with the exception's text.
        if (args == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }
        String controlID = args.getString(0);
        final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(controlID);
        if (imageCaptureView == null) {
            throw new Exception("Invalid Capture Control ID");
        }
        // Called from the bind action's UI-thread runnable, so this post runs immediately. If an
        // experience already exists it is kept, no listener is added, and OK is still sent.
        mCordova.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDocumentCaptureExperience == null) {
                    mDocumentCaptureExperience = new DocumentCaptureExperience(imageCaptureView);
                    imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiDCBindCaptureControl", false);
            }
        });
    }

    /**
     * Returns the default glare threshold value for the Document Capture
     * Experience class bound to the CaptureMode of the Image Capture Control
     * which it is associated with.
     *
     */
    public void getDocumentCaptureExperienceDefaultGlareThreshold()
            throws Exception {
        // Reads the default from the criteria holder of the bound experience and sends it as a
        // number in a one-shot reply.
        DocumentCaptureExperienceCriteriaHolder criteria = mDocumentCaptureExperience
                .getCaptureCriteria();
        double defaultThreshold = criteria.getDefaultGlareThreshold();
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, defaultThreshold,
                "kuiDCGetDefaultGlareThreshold", false);
    }

    /**
     * Return the currently applied options in the current instance of the
     * Document Capture Experience class bound to the CaptureMode of the Image
     * Capture Control which it is associated with.
     *
     */
    public void getDocumentCaptureExperienceOptions() throws Exception {
        // One JSON object per section is built up front. The message objects are replaced below by
        // the objects CaptureMessageUtil returns, so their initial empty values are never sent.
        JSONObject currentOptions = new JSONObject();
        JSONObject lookAndFeelOptionsJSON = new JSONObject();
        JSONObject captureCriteriaJSON = new JSONObject();
        JSONObject docDetectionSettings = new JSONObject();
        JSONObject detectionSettings = new JSONObject();
        JSONObject centerpointJSON = new JSONObject();
        JSONObject userInstructionMessage = new JSONObject();
        JSONObject holdSteadyMessage = new JSONObject();
        JSONObject capturedMessage = new JSONObject();
        JSONObject centerMessage = new JSONObject();
        JSONObject zoomInMessage = new JSONObject();
        JSONObject zoomOutMessage = new JSONObject();
        JSONObject rotateMessage = new JSONObject();
        JSONObject holdParallelMessage = new JSONObject();
        JSONObject tutorialDismissMessage = new JSONObject();
        JSONObject tiltForwardMessage = new JSONObject();
        JSONObject tiltUpMessage = new JSONObject();

        // Fill the JSONObject related to look and feel options
        lookAndFeelOptionsJSON.putOpt("enableAnimationTutor",
                mDocumentCaptureExperience.isAnimationTutorEnable());
        // Look and feel flags and the thickness are read straight from the experience. The setter
        // reads them back under the same keys, where a missing flag becomes false and a missing
        // thickness becomes 0.
        lookAndFeelOptionsJSON.putOpt("vibrationEnabled",
                mDocumentCaptureExperience.isVibrationEnabled());
        lookAndFeelOptionsJSON.putOpt("diagnosticsViewEnabled",
                mDocumentCaptureExperience.isDiagnosticsViewEnabled());
        lookAndFeelOptionsJSON.putOpt("guidanceFrameThickness",
                mDocumentCaptureExperience.getGuidanceFrameThickness());
        // The sample image path is not read back from the experience, so this key is always
        // reported as an empty string. The setter treats an empty string as leaving the image
        // unchanged.
        lookAndFeelOptionsJSON.putOpt("tutorialSampleImagePath",
                "");
        // The mask drops the alpha byte so the value fits #RRGGBB: 0xFF336699 becomes "#336699".
        // Color.parseColor in the setter reads six-digit values as fully opaque, so any
        // transparency is lost on a get-then-set round trip.
        lookAndFeelOptionsJSON.putOpt(
                "outerViewFinderColor",
                String.format("#%06X",
                        (0xFFFFFF & mDocumentCaptureExperience
                                .getOuterViewFinderColor())));
        // Same alpha-dropping mask and six-digit format as the outer view finder color.
        lookAndFeelOptionsJSON.putOpt("guidanceFrameColor", String
                .format("#%06X",
                        (0xFFFFFF & mDocumentCaptureExperience
                                .getGuidanceFrameColor())));

        // Fill the JSONObject related to capture Criteria options
        DocumentCaptureExperienceCriteriaHolder currentCaptureCriteria = mDocumentCaptureExperience
                .getCaptureCriteria();
        // Each criterion is reported under the same key the setter reads, so a returned
        // CaptureCriteria section can be sent back whole.
        captureCriteriaJSON.putOpt("stabilityThresholdEnabled",
                currentCaptureCriteria.isStabilityThresholdEnabled());
        captureCriteriaJSON.putOpt("stabilityThreshold",
                currentCaptureCriteria.getStabilityThreshold());
        captureCriteriaJSON.putOpt("pitchThresholdEnabled",
                currentCaptureCriteria.isPitchThresholdEnabled());
        captureCriteriaJSON.putOpt("pitchThreshold",
                currentCaptureCriteria.getPitchThreshold());
        captureCriteriaJSON.putOpt("rollThresholdEnabled",
                currentCaptureCriteria.isRollThresholdEnabled());
        captureCriteriaJSON.putOpt("rollThreshold",
                currentCaptureCriteria.getRollThreshold());
        captureCriteriaJSON.putOpt("focusEnabled",
                currentCaptureCriteria.isFocusEnabled());
        captureCriteriaJSON.putOpt("glareDetectionEnabled",
                currentCaptureCriteria.isGlareDetectionEnabled());
        captureCriteriaJSON.putOpt("launchGlareRemoverExperience",
                currentCaptureCriteria.isLaunchGlareRemoverExperience());
        captureCriteriaJSON.putOpt("tiltAngle",
                currentCaptureCriteria.getGlareTiltAngle());
        // The glare threshold uses an Android-specific key. The setter reads the same key and
        // keeps the current value when it is absent.
        captureCriteriaJSON.putOpt("glareThresholdAndroid",
                currentCaptureCriteria.getGlareThreshold());

        // Fill the JSONOBject related to Document Detection Settings options
        DocumentDetectionSettings documentDetectionOptions = currentCaptureCriteria
                .getDetectionSettings();
        // A null center point becomes explicit JSON nulls. Fed back to the setter, optInt turns
        // them into 0, so no center point is set there.
        Point tempCenterPoint = documentDetectionOptions.getCenterPoint();
        if (tempCenterPoint == null) {
            centerpointJSON.putOpt("x", JSONObject.NULL);
            centerpointJSON.putOpt("y", JSONObject.NULL);
        } else {
            centerpointJSON.putOpt("x", tempCenterPoint.x);
            centerpointJSON.putOpt("y", tempCenterPoint.y);
        }
        detectionSettings.putOpt("centerPoint", centerpointJSON);
        detectionSettings.putOpt("aspectRatio",
                documentDetectionOptions.getTargetFrameAspectRatio());
        detectionSettings.putOpt("padding",
                documentDetectionOptions.getTargetFramePaddingPercent());
        detectionSettings.putOpt("minFillFraction",
                documentDetectionOptions.getMinFillFraction());
        detectionSettings.putOpt("maxFillFraction",
                documentDetectionOptions.getMaxFillFraction());
        detectionSettings.putOpt("maxSkewAngle",
                documentDetectionOptions.getMaxSkewAngle());
        detectionSettings.putOpt("toleranceFraction",
                documentDetectionOptions.getToleranceFraction());

        // Edge thresholds are sent as percentages: a stored 0.85 is reported as 85.0, and the
        // setter divides by 100 to restore 0.85.
        docDetectionSettings.putOpt("shortEdgeThreshold",
                documentDetectionOptions.getShortEdgeThreshold() * 100.0);
        docDetectionSettings.putOpt("longEdgeThreshold",
                documentDetectionOptions.getLongEdgeThreshold() * 100.0);
        // Only ISG is reported by its enum name; every other value is reported as "GPUBased". The
        // setter maps that string back to GPU_BASED because it treats any value other than ISG
        // that way.
        if (documentDetectionOptions.getEdgeDetection().name()
                .equalsIgnoreCase(DocumentDetectionSettings.DocumentEdgeDetection.ISG.name())) {
            docDetectionSettings.putOpt("edgeDetection",
                    documentDetectionOptions.getEdgeDetection().name());
        } else {
            docDetectionSettings.putOpt("edgeDetection",
                    "GPUBased");
        }
        // The nesting CaptureCriteria, then DocumentDetectionSettings, then DetectionSettings is
        // the path the setter walks with optObject.
        docDetectionSettings.putOpt("DetectionSettings",
                detectionSettings);

        captureCriteriaJSON.putOpt("DocumentDetectionSettings",
                docDetectionSettings);

        // Fill the JSONObject related to capture messages options
        CaptureMessage currentMessage = mDocumentCaptureExperience
                .getUserInstructionMessage();
        // CaptureMessageUtil builds the common message fields. Only the user instruction message
        // also reports its background color, with eight hex digits so alpha is kept: 0x80000000
        // becomes "#80000000".
        userInstructionMessage = CaptureMessageUtil.getJSONProperties(currentMessage);
        userInstructionMessage.putOpt("backgroundColor",
                String.format("#%08X", currentMessage.getBackgroundColor()));

        currentMessage = mDocumentCaptureExperience.getHoldSteadyMessage();
        holdSteadyMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getCapturedMessage();
        capturedMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getCenterMessage();
        centerMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getZoomInMessage();
        zoomInMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getZoomOutMessage();
        zoomOutMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getRotateMessage();
        rotateMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getHoldParallelMessage();
        holdParallelMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience
                .getTutorialDismissMessage();
        tutorialDismissMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience
                .getTiltForwardDeviceMessage();
        tiltForwardMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        currentMessage = mDocumentCaptureExperience.getTiltUpDeviceMessage();
        tiltUpMessage = CaptureMessageUtil.getJSONProperties(currentMessage);

        // These top-level key names must match the ones setDocumentCaptureExperienceOptions reads
        // for a get-then-set round trip to restore the same state.
        currentOptions.putOpt("LookAndFeel", lookAndFeelOptionsJSON);
        currentOptions.putOpt("CaptureCriteria",
                captureCriteriaJSON);
        currentOptions.putOpt("UserInstructionMessage",
                userInstructionMessage);
        currentOptions
                .putOpt("HoldSteadyMessage", holdSteadyMessage);
        currentOptions.putOpt("CapturedMessage", capturedMessage);
        currentOptions.putOpt("CenterMessage", centerMessage);
        currentOptions.putOpt("ZoomInMessage", zoomInMessage);
        currentOptions.putOpt("ZoomOutMessage", zoomOutMessage);
        currentOptions.putOpt("RotateMessage", rotateMessage);
        currentOptions.putOpt("HoldParallelMessage",
                holdParallelMessage);
        currentOptions.putOpt("TutorialDismissMessage",
                tutorialDismissMessage);
        currentOptions
                .putOpt("TiltForwardMessage", tiltForwardMessage);
        currentOptions.putOpt("TiltUpMessage", tiltUpMessage);

        // Sent as a one-shot reply with the false flag, unlike the listener events.
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, currentOptions, "kuiDCGetOptions", false);
    }

    /**
     * Set the specified options on the current instance of the Document Capture
     * Experience class associated with the CaptureMode of the Image Capture
     * Control which it is bound to.
     *
     * @throws Exception
     *
     */
    public void setDocumentCaptureExperienceOptions(
            JSONObject currentOptions) throws Exception {

        // A null object, as from a missing first argument, changes nothing and is not treated as
        // an error.
        if (currentOptions == null) {
            return;
        }
        JSONObject lookAndFeel = currentOptions.optJSONObject("LookAndFeel");
        JSONObject cptureCriteria = currentOptions
                .optJSONObject("CaptureCriteria");
        // optObject returns an empty object for any missing level, so the reads below need no null
        // checks. With no DocumentDetectionSettings section, each decimal falls back to its
        // current value and edgeDetection reads as an empty string.
        JSONObject docDetectionSettings = optObject(cptureCriteria, "DocumentDetectionSettings");
        JSONObject detectionSettings = optObject(docDetectionSettings, "DetectionSettings");
        JSONObject centerPointObject = optObject(detectionSettings, "centerPoint");
        JSONObject userInstructionMessage = currentOptions
                .optJSONObject("UserInstructionMessage");
        JSONObject holdSteadyMessage = currentOptions
                .optJSONObject("HoldSteadyMessage");
        JSONObject capturedMessage = currentOptions
                .optJSONObject("CapturedMessage");
        JSONObject centerMessage = currentOptions
                .optJSONObject("CenterMessage");
        JSONObject zoomInMessage = currentOptions
                .optJSONObject("ZoomInMessage");
        JSONObject zoomOutMessage = currentOptions
                .optJSONObject("ZoomOutMessage");
        JSONObject rotateMessage = currentOptions
                .optJSONObject("RotateMessage");
        JSONObject holdParallelMessage = currentOptions
                .optJSONObject("HoldParallelMessage");
        JSONObject tutorialDismissMessage = currentOptions
                .optJSONObject("TutorialDismissMessage");
        JSONObject tiltForwardMessage = currentOptions
                .optJSONObject("TiltForwardMessage");
        JSONObject tiltUpMessage = currentOptions
                .optJSONObject("TiltUpMessage");

        // The criteria holder is edited in place and handed back to the experience at the end of
        // the criteria block.
        DocumentCaptureExperienceCriteriaHolder currentCaptureCriteria = mDocumentCaptureExperience
                .getCaptureCriteria();
        // A fresh DocumentDetectionSettings is built here rather than editing the current one, so
        // every detection value is replaced on each call. A decimal absent from the JSON keeps its
        // current value; the center point takes the new object's default.
        DocumentDetectionSettings documentDetectionOptions = new DocumentDetectionSettings();
        // Supplies the fallback for each decimal detection value. It is read before the new object
        // replaces it at the end of the block.
        DocumentDetectionSettings current = currentCaptureCriteria.getDetectionSettings();

        // This block overwrites every listed criterion, not only the keys that are present. A
        // missing boolean becomes false and a missing int becomes 0, so callers should send the
        // whole CaptureCriteria section, such as the one kuiDCGetOptions returns.
        if (cptureCriteria != null) {
            // For example, a CaptureCriteria of only {"focusEnabled": true} leaves stability,
            // pitch and roll disabled with thresholds 0 and tiltAngle 0. Only
            // glareThresholdAndroid keeps its current value.
            currentCaptureCriteria.setStabilityThresholdEnabled(cptureCriteria
                    .optBoolean("stabilityThresholdEnabled"));
            currentCaptureCriteria.setStabilityThreshold(cptureCriteria
                    .optInt("stabilityThreshold"));
            currentCaptureCriteria.setPitchThresholdEnabled(cptureCriteria
                    .optBoolean("pitchThresholdEnabled"));
            currentCaptureCriteria.setPitchThreshold(cptureCriteria
                    .optInt("pitchThreshold"));
            currentCaptureCriteria.setRollThresholdEnabled(cptureCriteria
                    .optBoolean("rollThresholdEnabled"));
            currentCaptureCriteria.setRollThreshold(cptureCriteria
                    .optInt("rollThreshold"));
            currentCaptureCriteria.setFocusEnabled(cptureCriteria
                    .optBoolean("focusEnabled"));
            currentCaptureCriteria.setGlareDetectionEnabled(cptureCriteria
                    .optBoolean("glareDetectionEnabled"));
            currentCaptureCriteria.setLaunchGlareRemoverExperience(cptureCriteria
                    .optBoolean("launchGlareRemoverExperience"));
            currentCaptureCriteria.setGlareTiltAngle(cptureCriteria
                    .optInt("tiltAngle"));
            // Unlike the other criteria, the glare threshold falls back to its current value when
            // the key is absent.
            currentCaptureCriteria.setGlareThreshold(cptureCriteria
                    .optDouble("glareThresholdAndroid", currentCaptureCriteria.getGlareThreshold()));

            // Edge thresholds arrive as percentages
            documentDetectionOptions.setShortEdgeThreshold(docDetectionSettings
                    .optDouble("shortEdgeThreshold", current.getShortEdgeThreshold() * 100.0) / 100.0);
            // The fallback scales the current fraction up before the division, so an absent key
            // keeps its value: a current 0.6 becomes 60.0 and then 0.6 again.
            documentDetectionOptions.setLongEdgeThreshold(docDetectionSettings
                    .optDouble("longEdgeThreshold", current.getLongEdgeThreshold() * 100.0) / 100.0);
            // Any value other than ISG, in any letter case, selects GPU_BASED. That includes a
            // missing key and an empty DocumentDetectionSettings section.
            if (docDetectionSettings.optString("edgeDetection")
                    .equalsIgnoreCase(
                            DocumentDetectionSettings.DocumentEdgeDetection.ISG.name())) {
                documentDetectionOptions
                        .setEdgeDetection(DocumentDetectionSettings.DocumentEdgeDetection.ISG);
            } else {
                documentDetectionOptions
                        .setEdgeDetection(DocumentDetectionSettings.DocumentEdgeDetection.GPU_BASED);
            }

            Point tempCenterPoint = new Point();
            tempCenterPoint.x = centerPointObject.optInt("x");
            tempCenterPoint.y = centerPointObject.optInt("y");
            // Both coordinates must be nonzero. x=0 or y=0, including JSON nulls that optInt turns
            // into 0, leaves the point unset.
            if (tempCenterPoint.x != 0 && tempCenterPoint.y != 0) {
                documentDetectionOptions.setCenterPoint(tempCenterPoint);
            }
            // Each remaining decimal keeps its current value when the key is absent from
            // DetectionSettings, or when that section is missing and optObject supplied an empty
            // object.
            documentDetectionOptions.setTargetFrameAspectRatio(detectionSettings.optDouble("aspectRatio", current.getTargetFrameAspectRatio()));
            documentDetectionOptions.setTargetFramePaddingPercent(detectionSettings
                    .optDouble("padding", current.getTargetFramePaddingPercent()));
            documentDetectionOptions.setMinFillFraction(detectionSettings
                    .optDouble("minFillFraction", current.getMinFillFraction()));
            documentDetectionOptions.setMaxFillFraction(detectionSettings
                    .optDouble("maxFillFraction", current.getMaxFillFraction()));
            documentDetectionOptions.setMaxSkewAngle(detectionSettings
                    .optDouble("maxSkewAngle", current.getMaxSkewAngle()));
            documentDetectionOptions.setToleranceFraction(detectionSettings
                    .optDouble("toleranceFraction", current.getToleranceFraction()));
            // The freshly built object replaces the detection settings as a whole, then the holder
            // is set back on the experience.
            currentCaptureCriteria.setDetectionSettings(documentDetectionOptions);
            mDocumentCaptureExperience.setCaptureCriteria(currentCaptureCriteria);
        }

        // Each message section is applied only when present. CaptureMessageUtil.setJSONProperties
        // receives the current message, the JSON section and a Localization key for that message
        // type, and its result replaces the message on the experience.
        if (userInstructionMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience.getUserInstructionMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, userInstructionMessage,
                    Localization.DOCUMENT_USER_INSTRUCTION_MSG);
            mDocumentCaptureExperience.setUserInstructionMessage(currentMessage);
        }
        if (holdSteadyMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience.getHoldSteadyMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, holdSteadyMessage,
                    Localization.HOLD_STEADY_MSG);
            mDocumentCaptureExperience.setHoldSteadyMessage(currentMessage);
        }
        if (capturedMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience.getCapturedMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, capturedMessage,
                    Localization.CAPTURED_MSG);
            mDocumentCaptureExperience.setCapturedMessage(currentMessage);
        }
        if (centerMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getCenterMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, centerMessage,
                    Localization.DOCUMENT_CENTER_MSG);
            mDocumentCaptureExperience.setCenterMessage(currentMessage);
        }
        if (zoomInMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getZoomInMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, zoomInMessage,
                    Localization.ZOOM_IN_MSG);
            mDocumentCaptureExperience.setZoomInMessage(currentMessage);
        }
        if (zoomOutMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getZoomOutMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, zoomOutMessage,
                    Localization.ZOOM_OUT_MSG);
            mDocumentCaptureExperience.setZoomOutMessage(currentMessage);
        }
        if (rotateMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience.getRotateMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, rotateMessage,
                    Localization.ROTATE_MSG);
            mDocumentCaptureExperience.setRotateMessage(currentMessage);
        }
        if (holdParallelMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getHoldParallelMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, holdParallelMessage,
                    Localization.HOLD_PARALLEL_MSG);
            mDocumentCaptureExperience.setHoldParallelMessage(currentMessage);
        }
        if (tutorialDismissMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getTutorialDismissMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, tutorialDismissMessage,
                    Localization.TUTORIAL_DISMISS_MSG);
            mDocumentCaptureExperience.setTutorialDismissMessage(currentMessage);
        }

        if (tiltForwardMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getTiltForwardDeviceMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, tiltForwardMessage,
                    Localization.TILT_FORWARD_MSG);
            mDocumentCaptureExperience
                    .setTiltForwardDeviceMessage(currentMessage);
        }

        if (tiltUpMessage != null) {
            CaptureMessage currentMessage = mDocumentCaptureExperience
                    .getTiltUpDeviceMessage();
            currentMessage = CaptureMessageUtil.setJSONProperties(currentMessage, tiltUpMessage,
                    Localization.TILT_UP_MSG);

            mDocumentCaptureExperience.setTiltUpDeviceMessage(currentMessage);
        }

        // Look and feel is applied last. As with the criteria, absent booleans become false and an
        // absent thickness becomes 0, so the whole section should be sent.
        if (lookAndFeel != null) {
            mDocumentCaptureExperience.enableAnimationTutor(lookAndFeel
                    .optBoolean("enableAnimationTutor"));
            mDocumentCaptureExperience.setVibrationEnabled(lookAndFeel
                    .optBoolean("vibrationEnabled"));
            mDocumentCaptureExperience
                    .setDiagnosticsViewEnabled(lookAndFeel
                            .optBoolean("diagnosticsViewEnabled"));
            mDocumentCaptureExperience.setGuidanceFrameThickness(lookAndFeel
                    .optInt("guidanceFrameThickness"));

            // An empty or missing path leaves the sample image unchanged. The getter always
            // reports this key as empty, so a round trip does not touch the image.
            if (!lookAndFeel.optString("tutorialSampleImagePath").isEmpty()) {
                Bitmap tutorialDocumentImage = Utilities.getInstance(mCordova).getBitmapFromAssets(
                        lookAndFeel.optString("tutorialSampleImagePath"));
                mDocumentCaptureExperience.setDocumentSampleImage(tutorialDocumentImage);
            }
            if (!lookAndFeel.optString("outerViewFinderColor").isEmpty()) {
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for others. kuiDCSetOptions reports that with its
                // parameters message, and the settings applied before it stay in effect.
                int color = Color.parseColor(lookAndFeel
                        .optString("outerViewFinderColor"));
                mDocumentCaptureExperience.setOuterViewFinderColor(color);
            }
            if (!lookAndFeel.optString("guidanceFrameColor").isEmpty()) {
                int color = Color.parseColor(lookAndFeel.optString("guidanceFrameColor"));
                mDocumentCaptureExperience.setGuidanceFrameColor(color);
            }
        }
    }

    /**
     * The named object in parent, or an empty one when parent or the key is missing, so that its
     * values take the org.json fallbacks.
     */
    static JSONObject optObject(JSONObject parent, String key) {
        // A value under key that is not a JSON object also yields the empty object, because
        // optJSONObject returns null for it.
        JSONObject object = parent == null ? null : parent.optJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /**
     * Unbind the DocumentCaptureExperience from the Capture Control and set it
     * to null.
     *
     */
    public static void cleanUp() {
        // Both the singleton and an experience are required; if either is missing nothing is
        // released and self is left as it is.
        if (self != null && mDocumentCaptureExperience != null) {
            // The listener is read from self and removed from the view the experience wraps,
            // before destroy releases the experience.
            mDocumentCaptureExperience.getImageCaptureView().removeCameraInitializationListener(self.cameraInitializationListener);
            mDocumentCaptureExperience.destroy();
            // Both static references are cleared. Later actions then hit the no-experience guard,
            // and the next getInstance builds a new instance.
            mDocumentCaptureExperience = null;
            self = null;
        }
    }

    /**
     * Instance field, so each singleton has its own listener. Bind actions add it to the view only
     * when they create an experience, and cleanUp removes it through self.
     */
    CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
        @Override
        public void onCameraInitialized(CameraInitializationEvent event) {
            // Only the CAMERA_VIEW_CREATED status triggers work; other statuses are ignored.
            if (event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) {
                // Applies the options saved by kuiDCBindCaptureControlWithOptions again now that
                // the camera view exists. Failures are reported under that action's name, with the
                // same messages its own handler uses.
                if (presetExperienceOptions != null) {
                    try {
                        setDocumentCaptureExperienceOptions(presetExperienceOptions);
                    } catch (IllegalArgumentException iae) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check"
                                + " parameters passed", "kuiDCBindCaptureControlWithOptions", false);
                        iae.printStackTrace();
                    } catch (JSONException ee) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check"
                                + " parameters passed", "kuiDCBindCaptureControlWithOptions", false);
                        ee.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                "kuiDCBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Inform the application that the Document Capture Experience workflow has
     * completed and that an image is available.
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        try {
            // ImageArray.addImage stores the image and returns the JSONObject that is sent to
            // JavaScript.
            JSONObject jsonImage = ImageArray.getInstance().addImage(
                    event.getImage());
            // "eventRaised" marks an actual event, as opposed to the "eventRegistered" reply sent
            // when the listener was added.
            jsonImage.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonImage, "kuiDCAddImageCapturedListener", true);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiDCAddImageCapturedListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Inform the application that an image is about to be captured.
     */
    @Override
    public void imageIsAboutToCapture() {
        // Carries no image, only the "eventRaised" marker, sent with the true flag to the callback
        // stored for the about-to-capture add action.
        JSONObject jsonAboutToCaptureImage = new JSONObject();
        try {
            jsonAboutToCaptureImage.putOpt("eventType",
                    "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonAboutToCaptureImage, "kuiDCAddImageAboutToCaptureListener", true);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiDCAddImageAboutToCaptureListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Inform the application that an image has just been captured.
     */
    @Override
    public void imageJustCaptured(Image imgJustCaptured) {
        try {
            // Every just-captured image is added to ImageArray as well, giving one stored entry
            // per callback.
            JSONObject jsonjustCapturedImage = ImageArray.getInstance()
                    .addImage(imgJustCaptured);
            jsonjustCapturedImage
                    .putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonjustCapturedImage, "kuiDCAddImageJustCapturedListener", true);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiDCAddImageJustCapturedListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Inform the application that the Document Capture Experience has completed.
     */
    @Override
    public void onImageCapturedEvent(IImagesCaptured imagesCaptured) {
        JSONObject capturedImagesObject = new JSONObject();
        try {
            // The primary image is stored and sent in every report this method builds.
            JSONObject primaryImage = ImageArray.getInstance().addImage(imagesCaptured.getPrimaryImage());
            JSONObject glareFreeImage = null;
            JSONObject errorInfo = null;
            // A glare-free image takes precedence. errorInfo is converted only when there is no
            // glare-free image and the status is not KMC_SUCCESS.
            if (imagesCaptured.getGlareFreeImage() != null) {
                glareFreeImage = ImageArray.getInstance().addImage(imagesCaptured.getGlareFreeImage());
            } else if (imagesCaptured.getErrorInfo() != ErrorInfo.KMC_SUCCESS) {
                errorInfo = JSONErrorInfo.ErrorInfoToJSON(imagesCaptured.getErrorInfo());
            }

            // org.json's putOpt skips null values, so glareFreeImage and errorInfo are left out of
            // the JSON unless they were set above.
            capturedImagesObject.putOpt("primaryImage", primaryImage);
            capturedImagesObject.putOpt("glareFreeImage",
                    glareFreeImage);
            capturedImagesObject.putOpt("errorInfo", errorInfo);
            capturedImagesObject.putOpt("eventType",
                    "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, capturedImagesObject,
                    "kuiDCAddImageCapturedEventListener", true);
        } catch (Exception e) {
            // Failures are sent with the false flag, unlike the successful event reports.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiDCAddImageCapturedEventListener", false);
            e.printStackTrace();
        }
    }
}
