/*
 * Connects a Cordova JavaScript layer to a native check-capture experience that wraps an image
 * capture view. String action names are dispatched to binding, capture, option and listener
 * operations. The bind actions create one shared instance and one static experience, and cleanUp
 * tears them down, so every other action except a few removals needs a bind first. Options travel
 * as nested JSON: the get path writes the experience's look and feel, criteria and messages, and
 * the set path reads the same shape back. Capture callbacks store images in ImageArray and reply
 * under the action name whose callback ID was recorded when the listener was added.
 */
package com.cyvaren.hybrid.cordova.kui;

import static org.apache.cordova.PluginResult.Status.ERROR;
import static org.apache.cordova.PluginResult.Status.OK;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.CheckSide;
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
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CheckCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CheckCaptureExperienceCriteriaHolder;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces so the one shared instance can itself be registered on the
 * experience. Each callback replies under the key of the matching add action.
 */
public class CheckCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener, JustCapturedListener,
        ImageCapturedEventListener {

    /**
     * Singleton instance made by getInstance and cleared by cleanUp. Clearing it lets the next
     * getInstance take a new CordovaInterface.
     */
    public static CheckCaptureExperienceAction self = null;
    /**
     * Options from the last bind-with-options call, kept so the camera-initialized listener can
     * apply them again once the view is created. This is an instance field, so cleanUp discards it
     * together with self.
     */
    private JSONObject presetExperienceOptions;
    /**
     * Static and shared by all actions and the listener. It is null until a runnable posted by a
     * bind action creates it, and null again after cleanUp.
     */
    public static CheckCaptureExperience mCheckCaptureExperience = null;
    private CordovaInterface mCordova = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private CheckCaptureExperienceAction(CordovaInterface cordova) {
        mCordova = cordova;
    }

    /**
     * Creation is lazy and unsynchronised. The cordova argument is used only on the first call
     * after startup or after cleanUp; later calls return the existing instance unchanged.
     */
    public static CheckCaptureExperienceAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new CheckCaptureExperienceAction(cordova);
        }
        return self;
    }

    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // Records the callback ID under the action name before dispatch, so every later reply is
        // looked up by that same name, including events sent long afterwards for an add action. A
        // repeated add replaces the earlier ID.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        // Binding is handled before the null guard below because it is what creates the
        // experience. initCHExperience posts a further runnable, so the experience is created
        // after this task ends and the OK reply comes from that inner runnable.
        if (action.equals("kuiCHEBindCaptureControl")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        initCHExperience(args);

                    } catch (JSONException jsonException) {
                        ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                        jsonException.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
            return;
        } else if ((mCheckCaptureExperience == null) && !action.equals("kuiCHERemoveImageCapturedListener")
                && !action.equals("kuiCHEBindCaptureControlWithOptions")
                && !action.equals("kuiCHERemoveImageCapturedEventListener")) {
            // Any action other than the bind actions and the two exempt remove actions fails here
            // when nothing is bound. The about-to-capture and just-captured remove actions are not
            // exempt, so they also receive this error.
            ResponseUtil.sendResponseMsg(ERROR, "No Check Capture Experience class found", action, false);
            return;
        } else if (action.equals("kuiCHETakePicture")) {
            // Capture and stop calls are posted to the UI thread and reply from there. The OK
            // reply means only that the call returned without throwing.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.takePicture();
                        ResponseUtil.sendResponseMsg(OK, "", action, false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiCHETakePictureContinually")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.takePictureContinually();
                        ResponseUtil.sendResponseMsg(OK, "", action, false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiCHEStopCapture")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.stopCapture();
                        ResponseUtil.sendResponseMsg(OK, "", action, false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiCHEGetOptions")) {
            // Unlike most actions, this one runs on the calling thread. Its OK reply is sent
            // inside getCheckCaptureExperienceOptions, so only failures are reported here.
            try {
                getCheckCaptureExperienceOptions();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiCHESetOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // args.getJSONObject(0) throws JSONException when the first argument is
                        // missing or is not an object. An invalid checkSide or color arrives as
                        // IllegalArgumentException and gets the generic parameters message.
                        setCheckCaptureExperienceOptions(args.getJSONObject(0));
                        ResponseUtil.sendResponseMsg(OK, "", action, false);
                    } catch (JSONException jsonException) {
                        ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                        jsonException.printStackTrace();
                    } catch (IllegalArgumentException illegalArgumentException) {
                        ResponseUtil.sendResponseMsg(ERROR, "Failed to complete Action - check parameters passed", action, false);
                        illegalArgumentException.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiCHEAddImageCapturedListener")) {
            // Listener registrations run on the calling thread. The reply uses the literal action
            // name and true as last argument, the same key and flag that onImageCaptured uses, so
            // the registration reply and later events go out under one stored ID.
            mCheckCaptureExperience.addOnImageCapturedListener(this);
            JSONObject addImageCapturedResponse = new JSONObject();
            try {
                addImageCapturedResponse.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(OK, addImageCapturedResponse, "kuiCHEAddImageCapturedListener", true);

            } catch (JSONException jsonException) {
                ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                jsonException.printStackTrace();
            }

        } else if (action.equals("kuiCHEAddImageCapturedEventListener")) {
            // Same registration pattern, for the combined event that carries the primary and
            // glare-free images.
            mCheckCaptureExperience.addOnImageCapturedEventListener(this);
            JSONObject addImageCapturedResponse = new JSONObject();
            try {
                addImageCapturedResponse.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(OK, addImageCapturedResponse, "kuiCHEAddImageCapturedEventListener", true);

            } catch (JSONException jsonException) {
                ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                jsonException.printStackTrace();
            }

        } else if (action.equals("kuiCHERemoveImageCapturedListener")) {
            // Drops the stored callback ID of the add action, so replies sent afterwards under
            // that key find no ID. The experience is null-checked because this action is exempt
            // from the guard above.
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageCapturedListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeOnImageCapturedListener(this);
            }
            ResponseUtil.sendResponseMsg(OK, "", action, false);
        } else if (action.equals("kuiCHERemoveImageCapturedEventListener")) {
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageCapturedEventListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeOnImageCapturedEventListener(this);
            }
            ResponseUtil.sendResponseMsg(OK, "", action, false);
        } else if (action.equals("kuiCHEAddImageAboutToCaptureListener")) {
            // Same registration pattern; imageIsAboutToCapture later sends eventRaised under this
            // key.
            mCheckCaptureExperience.addAboutToCaptureListener(this);
            JSONObject addImageAboutToCaptureResponse = new JSONObject();
            try {
                addImageAboutToCaptureResponse.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(OK, addImageAboutToCaptureResponse, "kuiCHEAddImageAboutToCaptureListener",
                        true);

            } catch (JSONException jsonException) {
                ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                jsonException.printStackTrace();
            }
        } else if (action.equals("kuiCHERemoveImageAboutToCaptureListener")) {
            // Removes the stored ID and the listener. The reply is sent under the literal remove
            // action name.
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageAboutToCaptureListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeAboutToCaptureListener(this);
            }
            ResponseUtil.sendResponseMsg(OK, "", "kuiCHERemoveImageAboutToCaptureListener", false);
        } else if (action.equals("kuiCHEAddImageJustCapturedListener")) {
            // imageJustCaptured later adds the image to ImageArray and replies under this key.
            mCheckCaptureExperience.addJustCapturedListener(this);
            JSONObject addImageJustCapturedResponse = new JSONObject();
            try {
                addImageJustCapturedResponse.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(OK, addImageJustCapturedResponse, "kuiCHEAddImageJustCapturedListener",
                        true);

            } catch (JSONException jsonException) {
                ResponseUtil.sendResponseMsg(ERROR, jsonException.toString(), action, false);
                jsonException.printStackTrace();
            }
        } else if (action.equals("kuiCHERemoveImageJustCapturedListener")) {
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageJustCapturedListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeJustCapturedListener(this);
            }
            ResponseUtil.sendResponseMsg(OK, "", "kuiCHERemoveImageJustCapturedListener", false);
        } else if (action.equals("kuiCHEDestroy")) {
            // cleanUp does nothing unless both the instance and the experience exist, but the OK
            // reply is sent either way.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    CheckCaptureExperienceAction.cleanUp();
                    ResponseUtil.sendResponseMsg(OK, "", action, false);
                }
            });
        } else if (action.equals("kuiCHEBindCaptureControlWithOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // optJSONObject returns null for a missing or non-object first argument,
                        // and doesCaptureExperienceBindedWithICV turns that null into an
                        // exception.
                        JSONObject obj = args.optJSONObject(0);
                        // The experience is created by a runnable posted from
                        // doesCaptureExperienceBindedWithICV, which runs after this runnable
                        // finishes. The options are also kept in presetExperienceOptions so the
                        // camera-initialized listener applies them once the view is created.
                        if (doesCaptureExperienceBindedWithICV(obj)) {
                            presetExperienceOptions = obj.optJSONObject("CaptureExperienceOptions");
                            setCheckCaptureExperienceOptions(presetExperienceOptions);
                        } else {
                            ResponseUtil.sendResponseMsg(ERROR, "Failed to complete Action - check parameters passed", action,
                                    false);
                            return;
                        }
                        ResponseUtil.sendResponseMsg(OK, "", action, false);
                    } catch (JSONException jsonException) {
                        // A missing ImageCaptureControlID raises JSONException from getString and
                        // ends here. The plain Exception thrown for null options or an unknown ID
                        // goes to the next catch and is reported by its toString text.
                        ResponseUtil.sendResponseMsg(ERROR, "Failed to complete Action - check parameters passed", action,
                                false);
                        jsonException.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(ERROR, e.toString(), action, false);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Looks up the capture view under the ImageCaptureControlID key and posts creation of the
     * experience on the UI thread if none exists yet. It returns true or throws. An existing
     * experience is kept, so the given view is then ignored.
     */
    public boolean doesCaptureExperienceBindedWithICV(JSONObject options) throws Exception {
        if (options == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        } else {
            // getString throws JSONException when the key is absent, before any lookup is made.
            final ImageCaptureView imageCaptureView = ImageCaptureViewAction
                    .getImageCaptureView(options.getString("ImageCaptureControlID"));
            if (imageCaptureView != null) {
                mCordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The check happens when the runnable runs on the UI thread, so two bind
                        // calls queued together create only one experience.
                        if (mCheckCaptureExperience == null) {
                            mCheckCaptureExperience = new CheckCaptureExperience(imageCaptureView);
                            // The listener is added only together with a new experience, so it is
                            // registered once per experience and removed again in cleanUp.
                            imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                        }
                    }
                });
            } else {
                throw new Exception("Invalid Capture Control ID");

            }
        }
        return true;
    }

    /**
     * Binds by a control ID passed as the first array element. Like the options variant it reuses
     * an existing experience, and it sends the OK reply for kuiCHEBindCaptureControl from the
     * posted runnable, after creation.
     */
    public void initCHExperience(JSONArray args) throws Exception {
        if (args == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        } else {
            // getString(0) throws JSONException on an empty array, and the caller reports that as
            // an error.
            final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(args.getString(0));
            if (imageCaptureView != null) {
                mCordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (mCheckCaptureExperience == null) {
                            mCheckCaptureExperience = new CheckCaptureExperience(imageCaptureView);
                            imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                        }
                        ResponseUtil.sendResponseMsg(OK, "", "kuiCHEBindCaptureControl", false);
                    }
                });
            } else {
                throw new Exception("Invalid Capture Control ID");
            }
        }
    }

    /**
     * Static so the destroy action can call it. It needs both self and the experience, because the
     * listener to remove is a field of self.
     */
    public static void cleanUp() {
        if (self != null && mCheckCaptureExperience != null) {
            // The listener is removed through the experience's own view before destroy, while that
            // view can still be reached.
            mCheckCaptureExperience.getImageCaptureView().removeCameraInitializationListener(self.cameraInitializationListener);
            mCheckCaptureExperience.destroy();
            mCheckCaptureExperience = null;
            // Clearing self as well makes the next getInstance build a new instance, which drops
            // presetExperienceOptions.
            self = null;
        }
    }

    // Applies the preset experience options once the camera view has been created.
    CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
        // Work happens only on the CAMERA_VIEW_CREATED status, and only after a bind with options
        // has stored presets. Errors are reported under kuiCHEBindCaptureControlWithOptions.
        @Override
        public void onCameraInitialized(CameraInitializationEvent event) {
            if (event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED
                    && presetExperienceOptions != null) {
                try {
                    setCheckCaptureExperienceOptions(presetExperienceOptions);
                } catch (IllegalArgumentException illegalArgumentException) {
                    ResponseUtil.sendResponseMsg(ERROR, "Failed to complete Action - check parameters passed",
                            "kuiCHEBindCaptureControlWithOptions", false);
                    illegalArgumentException.printStackTrace();
                } catch (JSONException jsonException) {
                    ResponseUtil.sendResponseMsg(ERROR, "Failed to complete Action - check parameters passed",
                            "kuiCHEBindCaptureControlWithOptions", false);
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(ERROR, e.toString(), "kuiCHEBindCaptureControlWithOptions", false);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds the reply in the nested shape that setCheckCaptureExperienceOptions reads:
     * LookAndFeel, CaptureCriteria and one object per capture message. It then sends the reply
     * itself under kuiCHEGetOptions.
     */
    private void getCheckCaptureExperienceOptions() throws JSONException {
        JSONObject respObj = new JSONObject();
        JSONObject lookAndFeelObj;
        JSONObject criteriaObj;
        JSONObject captObj;
        lookAndFeelObj = new JSONObject();
        lookAndFeelObj.putOpt("enableAnimationTutor", mCheckCaptureExperience.isAnimationTutorEnable());
        lookAndFeelObj.putOpt("vibrationEnabled", mCheckCaptureExperience.isVibrationEnabled());
        lookAndFeelObj.putOpt("diagnosticsViewEnabled", mCheckCaptureExperience.isDiagnosticsViewEnabled());
        lookAndFeelObj.putOpt("guidanceFrameThickness", mCheckCaptureExperience.getGuidanceFrameThickness());
        // The sample image is always reported as an empty path, which the set path treats as
        // keeping the current image.
        lookAndFeelObj.putOpt("tutorialSampleImagePath", "");
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 is reported as "#FF0000". Sent
        // back through the set path, Color.parseColor reads a six-digit value as fully opaque.
        lookAndFeelObj.putOpt("outerViewFinderColor", String.format("#%06X", (mCheckCaptureExperience.getOuterViewFinderColor() & 0xFFFFFF)));
        lookAndFeelObj.putOpt("guidanceFrameColor", String.format("#%06X", (mCheckCaptureExperience.getGuidanceFrameColor() & 0xFFFFFF)));
        respObj.putOpt("LookAndFeel", lookAndFeelObj);

        criteriaObj = getCaptureCriteriaJSON(mCheckCaptureExperience.getCaptureCriteria());
        respObj.putOpt("CaptureCriteria", criteriaObj);

        CaptureMessage userInstructionMessage = mCheckCaptureExperience.getUserInstructionMessage();
        captObj = CaptureMessageUtil.getJSONProperties(userInstructionMessage);
        // Replaces the backgroundColor written by getJSONProperties with an eight-digit form that
        // keeps alpha; for example, 0x80FF0000 becomes "#80FF0000". The other messages keep
        // whatever format getJSONProperties produces.
        captObj.putOpt("backgroundColor", String.format("#%08X", userInstructionMessage.getBackgroundColor()));
        respObj.putOpt("UserInstructionMessage", captObj);

        respObj.putOpt("HoldSteadyMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getHoldSteadyMessage()));

        respObj.putOpt("CenterMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getCenterMessage()));

        respObj.putOpt("CapturedMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getCapturedMessage()));

        respObj.putOpt("ZoomInMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getZoomInMessage()));

        respObj.putOpt("ZoomOutMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getZoomOutMessage()));

        respObj.putOpt("RotateMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getRotateMessage()));

        respObj.putOpt("HoldParallelMessage",
                CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getHoldParallelMessage()));

        respObj.putOpt("TutorialDismissMessage",
                CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getTutorialDismissMessage()));

        ResponseUtil.sendResponseMsg(OK, respObj, "kuiCHEGetOptions", false);
    }

    /**
     * Null options return at once. The caller sends the reply.
     */
    private void setCheckCaptureExperienceOptions(JSONObject options) throws Exception {
        // Applies messages first, then criteria, then look and feel. An exception in the criteria
        // step leaves the messages already applied and the look and feel untouched.
        JSONObject criteriaObj;
        JSONObject checkDetectionSettings;
        JSONObject detectionSettings;
        JSONObject centerPoint;
        JSONObject captObj;
        JSONObject lookAndFeelObj;

        if (options == null) {
            return;
        }
        // Every top-level section is optional. A missing key gives null, and that section is
        // skipped below.
        lookAndFeelObj = options.optJSONObject("LookAndFeel");
        criteriaObj = options.optJSONObject("CaptureCriteria");
        // These nested lookups run even when CaptureCriteria is absent, but their values are used
        // only inside the criteria block.
        checkDetectionSettings = DocumentCaptureExperienceAction.optObject(criteriaObj, "CheckDetectionSettings");
        detectionSettings = DocumentCaptureExperienceAction.optObject(checkDetectionSettings, "DetectionSettings");
        centerPoint = DocumentCaptureExperienceAction.optObject(detectionSettings, "centerPoint");

        captObj = options.optJSONObject("UserInstructionMessage");
        JSONObject holdSteadyObjt = options.optJSONObject("HoldSteadyMessage");
        JSONObject capturedObj = options.optJSONObject("CapturedMessage");
        JSONObject centerObj = options.optJSONObject("CenterMessage");
        JSONObject zoomInObj = options.optJSONObject("ZoomInMessage");
        JSONObject zoomOutObj = options.optJSONObject("ZoomOutMessage");
        JSONObject rotateObj = options.optJSONObject("RotateMessage");
        JSONObject holdParallelObj = options.optJSONObject("HoldParallelMessage");
        JSONObject dismissMessageObj = options.optJSONObject("TutorialDismissMessage");

        // Each message is read from the experience, updated from its JSON object with a
        // Localization key passed along, and written back. Only messages present in the options
        // are touched.
        if (captObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getUserInstructionMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, captObj,
                    Localization.CHECK_USER_INSTRUCTION_MSG);
            mCheckCaptureExperience.setUserInstructionMessage(tempMessage);

        }
        if (holdSteadyObjt != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getHoldSteadyMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, holdSteadyObjt, Localization.HOLD_STEADY_MSG);
            mCheckCaptureExperience.setHoldSteadyMessage(tempMessage);
        }
        if (capturedObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getCapturedMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, capturedObj, Localization.CAPTURED_MSG);
            mCheckCaptureExperience.setCapturedMessage(tempMessage);
        }

        if (centerObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getCenterMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, centerObj, Localization.CHECK_CENTER_MSG);
            mCheckCaptureExperience.setCenterMessage(tempMessage);
        }

        if (zoomInObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getZoomInMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, zoomInObj, Localization.ZOOM_IN_MSG);
            mCheckCaptureExperience.setZoomInMessage(tempMessage);
        }

        if (zoomOutObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getZoomOutMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, zoomOutObj, Localization.ZOOM_OUT_MSG);
            mCheckCaptureExperience.setZoomOutMessage(tempMessage);
        }

        if (rotateObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getRotateMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, rotateObj, Localization.ROTATE_MSG);
            mCheckCaptureExperience.setRotateMessage(tempMessage);
        }

        if (holdParallelObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getHoldParallelMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, holdParallelObj,
                    Localization.HOLD_PARALLEL_MSG);
            mCheckCaptureExperience.setHoldParallelMessage(tempMessage);
        }

        if (dismissMessageObj != null) {
            CaptureMessage tempMessage = mCheckCaptureExperience.getTutorialDismissMessage();
            tempMessage = CaptureMessageUtil.setJSONProperties(tempMessage, dismissMessageObj,
                    Localization.TUTORIAL_DISMISS_MSG);
            mCheckCaptureExperience.setTutorialDismissMessage(tempMessage);
        }

        // Unlike the messages, criteria are overwritten as a whole. Missing booleans become false
        // and missing ints 0; only missing doubles keep their current values.
        if (criteriaObj != null) {
            // The existing holder is changed in place and set back, but its detection settings are
            // replaced by the new object built below.
            CheckCaptureExperienceCriteriaHolder criteria = mCheckCaptureExperience.getCaptureCriteria();
            CheckDetectionSettings settings = new CheckDetectionSettings();

            // For example, a CaptureCriteria object holding only pitchThreshold 10 also turns off
            // focus, pitch, roll and stability checks and sets the roll and stability thresholds
            // to 0.
            criteria.setFocusEnabled(criteriaObj.optBoolean("focusEnabled"));
            criteria.setPitchThresholdEnabled(criteriaObj.optBoolean("pitchThresholdEnabled"));
            criteria.setPitchThreshold(criteriaObj.optInt("pitchThreshold"));
            criteria.setRollThresholdEnabled(criteriaObj.optBoolean("rollThresholdEnabled"));
            criteria.setRollThreshold(criteriaObj.optInt("rollThreshold"));
            criteria.setStabilityThresholdEnabled(criteriaObj.optBoolean("stabilityThresholdEnabled"));
            criteria.setStabilityThreshold(criteriaObj.optInt("stabilityThreshold"));

            // A missing CheckDetectionSettings, DetectionSettings or centerPoint reads as empty.
            String checkSide = checkDetectionSettings.optString("checkSide");
            // NONE is rejected explicitly. CheckSide.valueOf throws IllegalArgumentException for
            // any other unknown name, including the empty string from a missing checkSide, so
            // checkSide is required whenever CaptureCriteria is sent.
            if (CheckSide.NONE.name().equals(checkSide))
                throw new IllegalArgumentException();
            settings.setSide(CheckSide.valueOf(checkSide));
            Point point = new Point();
            point.x = centerPoint.optInt("x");
            point.y = centerPoint.optInt("y");
            // The point is set only when both coordinates are nonzero. (0, 300) is not set, and
            // neither is a null center point read back from the get path, since optInt reads null
            // as 0; the new settings then get no explicit center point.
            if (point.x != 0 && point.y != 0) {
                settings.setCenterPoint(point);
            }

            // A missing key keeps the current value.
            CheckDetectionSettings current = criteria.getCheckDetectionSettings();
            // Defaults come from the settings being replaced. For example, a missing padding keeps
            // the old padding, while a present aspectRatio changes only that field.
            settings.setTargetFrameAspectRatio(detectionSettings.optDouble("aspectRatio", current.getTargetFrameAspectRatio()));
            settings.setTargetFramePaddingPercent(detectionSettings.optDouble("padding", current.getTargetFramePaddingPercent()));
            settings.setMinFillFraction(detectionSettings.optDouble("minFillFraction", current.getMinFillFraction()));
            settings.setMaxFillFraction(detectionSettings.optDouble("maxFillFraction", current.getMaxFillFraction()));
            settings.setMaxSkewAngle(detectionSettings.optDouble("maxSkewAngle", current.getMaxSkewAngle()));
            settings.setToleranceFraction(detectionSettings.optDouble("toleranceFraction", current.getToleranceFraction()));

            criteria.setCheckDetectionSettings(settings);
            mCheckCaptureExperience.setCaptureCriteria(criteria);
        }

        if (lookAndFeelObj != null) {

            // As with criteria, missing booleans turn the feature off and a missing
            // guidanceFrameThickness sets 0.
            mCheckCaptureExperience.enableAnimationTutor(lookAndFeelObj.optBoolean("enableAnimationTutor"));
            mCheckCaptureExperience.setVibrationEnabled(lookAndFeelObj.optBoolean("vibrationEnabled"));
            mCheckCaptureExperience.setDiagnosticsViewEnabled(lookAndFeelObj.optBoolean("diagnosticsViewEnabled"));
            mCheckCaptureExperience.setGuidanceFrameThickness(lookAndFeelObj.optInt("guidanceFrameThickness"));
            // A non-empty path is loaded as a Bitmap through Utilities.getBitmapFromAssets. An
            // empty or missing path keeps the current sample image.
            if (!lookAndFeelObj.optString("tutorialSampleImagePath").isEmpty()) {
                Bitmap sampleCheckImage = Utilities.getInstance(mCordova)
                        .getBitmapFromAssets(lookAndFeelObj.optString("tutorialSampleImagePath"));
                mCheckCaptureExperience.setCheckSampleImage(sampleCheckImage);
            }
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, which reaches the caller's catch.
            if (!lookAndFeelObj.optString("outerViewFinderColor").isEmpty()) {
                mCheckCaptureExperience
                        .setOuterViewFinderColor(Color.parseColor(lookAndFeelObj.optString("outerViewFinderColor")));
            }
            if (!lookAndFeelObj.optString("guidanceFrameColor").isEmpty()) {
                mCheckCaptureExperience
                        .setGuidanceFrameColor(Color.parseColor(lookAndFeelObj.optString("guidanceFrameColor")));
            }

        }
    }

    /**
     * Mirrors the CaptureCriteria shape read by setCheckCaptureExperienceOptions, with
     * DetectionSettings and centerPoint nested inside CheckDetectionSettings.
     */
    private JSONObject getCaptureCriteriaJSON(CheckCaptureExperienceCriteriaHolder criteria) throws JSONException {

        JSONObject criteriaObj = new JSONObject();
        JSONObject checkDetectionSettings = new JSONObject();
        JSONObject docDetectionSettings = new JSONObject();
        JSONObject centerPoint = new JSONObject();

        criteriaObj.putOpt("focusEnabled", criteria.isFocusEnabled());
        criteriaObj.putOpt("pitchThresholdEnabled", criteria.isPitchThresholdEnabled());
        criteriaObj.putOpt("pitchThreshold", criteria.getPitchThreshold());
        criteriaObj.putOpt("rollThresholdEnabled", criteria.isRollThresholdEnabled());
        criteriaObj.putOpt("rollThreshold", criteria.getRollThreshold());
        criteriaObj.putOpt("stabilityThresholdEnabled", criteria.isStabilityThresholdEnabled());
        criteriaObj.putOpt("stabilityThreshold", criteria.getStabilityThreshold());

        CheckDetectionSettings settings = criteria.getCheckDetectionSettings();
        Point point = settings.getCenterPoint();
        // A missing center point is written as JSON null for both coordinates rather than left
        // out, so the x and y keys are always present.
        if (point == null) {
            centerPoint.putOpt("x", JSONObject.NULL);
            centerPoint.putOpt("y", JSONObject.NULL);
        } else {
            centerPoint.putOpt("x", point.x);
            centerPoint.putOpt("y", point.y);
        }
        docDetectionSettings.putOpt("centerPoint", centerPoint);
        docDetectionSettings.putOpt("aspectRatio", settings.getTargetFrameAspectRatio());
        docDetectionSettings.putOpt("padding", settings.getTargetFramePaddingPercent());
        docDetectionSettings.putOpt("minFillFraction", settings.getMinFillFraction());
        docDetectionSettings.putOpt("maxFillFraction", settings.getMaxFillFraction());
        docDetectionSettings.putOpt("maxSkewAngle", settings.getMaxSkewAngle());
        docDetectionSettings.putOpt("toleranceFraction", settings.getToleranceFraction());

        // name() gives the form that CheckSide.valueOf accepts on the set path, except NONE, which
        // that path rejects.
        checkDetectionSettings.putOpt("checkSide", settings.getSide().name());
        checkDetectionSettings.putOpt("DetectionSettings", docDetectionSettings);
        criteriaObj.putOpt("CheckDetectionSettings", checkDetectionSettings);

        return criteriaObj;

    }

    /**
     * Adds the captured image to ImageArray and tags the returned JSON with eventType eventRaised,
     * which separates events from the eventRegistered reply sent when the listener was added.
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent imageCapturedEvent) {
        JSONObject addImageCapturedResponse = null;
        try {
            addImageCapturedResponse = ImageArray.getInstance().addImage(imageCapturedEvent.getImage());
            addImageCapturedResponse.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(OK, addImageCapturedResponse, "kuiCHEAddImageCapturedListener", true);

        } catch (Exception e) {
            // Failures go out with false as last argument, unlike the event replies, which use
            // true.
            ResponseUtil.sendResponseMsg(ERROR, e.toString(), "kuiCHEAddImageCapturedListener", false);
            e.printStackTrace();
        }

    }

    /**
     * Carries no data beyond eventType; it only signals that a capture is about to happen.
     */
    @Override
    public void imageIsAboutToCapture() {
        JSONObject addImageAboutCaptureResponse = new JSONObject();
        try {
            addImageAboutCaptureResponse.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(OK, addImageAboutCaptureResponse, "kuiCHEAddImageAboutToCaptureListener", true);

        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(ERROR, e.toString(), "kuiCHEAddImageAboutToCaptureListener", false);
            e.printStackTrace();
        }

    }

    /**
     * Same flow as onImageCaptured, but the image comes straight from the callback and the reply
     * goes under the just-captured key.
     */
    @Override
    public void imageJustCaptured(Image image) {
        JSONObject addImageJustCapturedResponse = null;
        try {
            addImageJustCapturedResponse = ImageArray.getInstance().addImage(image);
            addImageJustCapturedResponse.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(OK, addImageJustCapturedResponse, "kuiCHEAddImageJustCapturedListener", true);

        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(ERROR, e.toString(), "kuiCHEAddImageJustCapturedListener", false);
            e.printStackTrace();
        }

    }

    /**
     * Builds one reply that holds the primary image and either the glare-free image or, when that
     * image is absent and the result is not KMC_SUCCESS, the converted error info.
     */
    @Override
    public void onImageCapturedEvent(IImagesCaptured iImagesCaptured) {
        JSONObject addImageCapturedEventResponse = new JSONObject();
        JSONObject addPrimaryImageResponse;
        JSONObject addGlareFreeImageResponse = null;
        JSONObject errorInfoResp = null;
        try {
            addPrimaryImageResponse = ImageArray.getInstance().addImage(iImagesCaptured.getPrimaryImage());
            Image glareFreeImage = iImagesCaptured.getGlareFreeImage();
            if (glareFreeImage != null) {
                addGlareFreeImageResponse = ImageArray.getInstance().addImage(iImagesCaptured.getGlareFreeImage());
            } else {
                if (iImagesCaptured.getErrorInfo() != ErrorInfo.KMC_SUCCESS) {
                    errorInfoResp = JSONErrorInfo.ErrorInfoToJSON(iImagesCaptured.getErrorInfo());
                }
            }
            // org.json's putOpt skips null values, so a reply without a glare-free image has no
            // glareFreeImage key at all, and errorInfo appears only in the failure case above.
            addImageCapturedEventResponse.putOpt("primaryImage", addPrimaryImageResponse);
            addImageCapturedEventResponse.putOpt("glareFreeImage", addGlareFreeImageResponse);
            addImageCapturedEventResponse.putOpt("errorInfo", errorInfoResp);
            addImageCapturedEventResponse.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(OK, addImageCapturedEventResponse, "kuiCHEAddImageCapturedEventListener", true);

        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(ERROR, e.toString(), "kuiCHEAddImageCapturedEventListener", false);
            e.printStackTrace();
        }

    }

}
