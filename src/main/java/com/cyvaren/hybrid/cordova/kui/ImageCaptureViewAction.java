/*
 * Bridges Cordova plugin actions to one native ImageCaptureView camera control. executeAction
 * dispatches on the action name and lazily creates the view with a random numeric ID. It handles
 * some actions on the calling thread and posts layout, capture and option changes to the
 * activity's UI thread. Every action records its callback ID in ResponseUtil.callbackIDs under the
 * action name, and replies go out through ResponseUtil.sendResponseMsg under that same name. The
 * class registers itself for each kind of camera event and turns captures, focus, levelness,
 * stability, initialization and torch luminance into JSON messages tagged eventRaised. The view,
 * its ID, the Cordova interface and the singleton are static and shared, so cleanUp or
 * kuiRemoveCameraView reset them for every caller, and the allowable resolutions must be fetched
 * before a resolution can be set.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.DeviceIndependentPixels;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.WebViewUtil;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultEvent;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceListener;
import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance reached through getInstance serves as the listener for all seven event
 * kinds, so each add-listener action passes this same object to the view.
 */
public class ImageCaptureViewAction implements  ImageCapturedListener,StabilityDelayListener,LevelnessListener,AutoFocusResultListener,CameraInitializationListener,CameraInitializationFailedListener, TorchLuminanceListener {

    /**
     * Shared by every caller and by the static getImageCaptureView. It is null until a non-Remove
     * action creates it, and kuiRemoveCameraView and cleanUp set it back to null.
     */
    private static ImageCaptureView imageCaptureView;
    /**
     * Cleared only by the task that cleanUp posts to the UI thread.
     */
    private static ImageCaptureViewAction self;
    /**
     * Decimal string of the number drawn when the view was created, from 1000 to 9999. A new
     * number replaces it each time a view is made, and it is left unchanged when the view is
     * removed.
     */
    private static String imageCaptureViewID;
    /**
     * Set only by the first constructor call and never cleared, not even by cleanUp, so later
     * instances keep using the first CordovaInterface.
     */
    private static CordovaInterface mCordova;
    /**
     * Bounds for the random control ID. The maximum is exclusive because Math.random() is always
     * below 1.
     */
    private int ICV_ID_RANGE_MIN = 1000;
    private int ICV_ID_RANGE_MAX = 10000;

    /**
     * Filled by sendAllowableResolutions and read by setImageResolution, which accepts only sizes
     * in this list. It stays null until kuiGetAllowableResolutions has run on this instance.
     */
    private List < com.cyvaren.kmc.kut.utilities.Size > lastSavedAllowableResolutions;

    /**
     * Stores the CordovaInterface only when none is held yet; constructing with a different one
     * afterwards leaves the static field unchanged.
     */
    public ImageCaptureViewAction(CordovaInterface cordova) {
        if (mCordova == null) {
            mCordova = cordova;
        }
    }

    /**
     * Lazily creates the singleton. After cleanUp nulls self on the UI thread, the next call
     * builds a fresh instance, which keeps the mCordova stored earlier.
     */
    public static ImageCaptureViewAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new ImageCaptureViewAction(cordova);
        }
        return self;
    }

    /**
     * Dispatches one plugin action by exact name, and a name that matches nothing gets no reply.
     * Actions that change the view run on the UI thread, while option reads, listener
     * registration, resolution queries and the max-focus-area query run on the calling thread.
     */
    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext) {

        // Recorded before dispatch so every reply below, sent under the same action name, has an
        // entry. Listener-removal actions delete the entry of the matching add action.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        // Remove actions skip creation, so removing listeners or the view never builds a new
        // camera view, while every other action, queries included, creates it on first use.
        // Example: Math.random() of 0.5 gives 1000 + (int)(0.5 * 9000) = 5500 as the ID.
        if(imageCaptureView == null && !action.contains("Remove")){
            // The view is built on the thread that called executeAction, not on the UI thread.
            imageCaptureView = new ImageCaptureView(mCordova.getActivity());
            imageCaptureViewID = "" + (ICV_ID_RANGE_MIN + (int)(Math.random() * (ICV_ID_RANGE_MAX - ICV_ID_RANGE_MIN)));
        }

        // Replies with the current ID, which getImageCaptureView later compares against when
        // handing out the view.
        if (action.equals("kuiGetImageCaptureControlID")) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imageCaptureViewID, "kuiGetImageCaptureControlID", false);
        } else if (action.equals("kuiAddCameraView")) {
            // Layout changes must run on the UI thread, and the OK reply is sent from there once
            // the view is attached.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject layoutObj = args.getJSONObject(0);
                        // Layout values pass through
                        // DeviceIndependentPixels.updateLayoutValuesAsDevice before x, y, width
                        // and height are read. A missing key makes getInt throw, which leads to
                        // the parameter error reply below.
                        layoutObj = DeviceIndependentPixels.updateLayoutValuesAsDevice(mCordova, layoutObj);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutObj.getInt("width"), layoutObj.getInt("height"));
                        imageCaptureView.setX(layoutObj.getInt("x"));
                        imageCaptureView.setY(layoutObj.getInt("y"));
                        imageCaptureView.setLayoutParams(layoutParams);
                        // optBoolean defaults to false, so omitting visibility hides the view with
                        // GONE.
                        imageCaptureView.setVisibility(layoutObj.optBoolean("visibility") ? View.VISIBLE : View.GONE);

                        // The view is detached and then attached on every call, so a repeated
                        // kuiAddCameraView moves or resizes the same view instance.
                        WebViewUtil.removeView(imageCaptureView);
                        WebViewUtil.addView(imageCaptureView);
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiAddCameraView", false);
                    } catch (JSONException jsonException) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiAddCameraView", false);
                        jsonException.printStackTrace();
                    } catch (Exception exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiAddCameraView", false);
                        exception.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiSetImageCaptureOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getJSONObject throws when the first argument is missing or not an
                        // object, which produces the parameter error reply.
                        JSONObject allOptions = args.getJSONObject(0);
                        JSONObject levelingOptions = null;
                        JSONObject captureOptions = null;

                        if (allOptions != null) {
                            // optJSONObject returns null for absent or non-object values, so each
                            // group is optional and only the groups present are applied.
                            levelingOptions = allOptions.optJSONObject("LevelingOptions") != null ? allOptions.getJSONObject("LevelingOptions") : null;
                            captureOptions = allOptions.optJSONObject("CaptureOptions") != null ? allOptions.getJSONObject("CaptureOptions") : null;
                        }

                        if (levelingOptions != null) {
                            // optInt gives 0 for a missing key, so an absent pitch or roll still
                            // passes the >= 0 test and is set to 0. Only negative values keep the
                            // current setting. Example: {deviceDeclinationPitch: -1} keeps the
                            // pitch, while {} sets it to 0.
                            if(levelingOptions.optInt("deviceDeclinationPitch")>=0)
                                imageCaptureView.setDeviceDeclinationPitch(levelingOptions.optInt("deviceDeclinationPitch"));
                            if(levelingOptions.optInt("deviceDeclinationRoll")>=0)
                                imageCaptureView.setDeviceDeclinationRoll(levelingOptions.optInt("deviceDeclinationRoll"));
                        }
                        if (captureOptions != null) {

                            // Checked with has so an absent videoFrame keeps the current setting
                            // instead of being forced to false.
                            if(captureOptions.has("videoFrame")) {
                                imageCaptureView.setUseVideoFrame(captureOptions.optBoolean("videoFrame"));
                            }

                            // Only turns GPS use off: a false or missing gpsUsage sets NEVER_USE,
                            // while true leaves the current limit unchanged.
                            if (!captureOptions.optBoolean("gpsUsage")){
                                imageCaptureView.setGpsUsage(GpsUsageLimits.NEVER_USE);
                            }
                            try{
                                // A missing FlashMode gives "" and is skipped. Otherwise the name
                                // must match a Flash constant and the device must support it. Any
                                // exception here, such as valueOf rejecting an unknown name, is
                                // caught and ignored, so the action still replies OK with the
                                // flash unchanged.
                                if(!captureOptions.optString("FlashMode").equals("") &&  imageCaptureView.isFlashSupported(Flash.valueOf(captureOptions.getString("FlashMode"))))
                                    imageCaptureView.setFlash(Flash.valueOf(captureOptions.getString("FlashMode")));
                            } catch(Exception e){

                            }
                        }
                        // Requests a redraw of the view after the settings change and before the
                        // OK reply.
                        imageCaptureView.invalidate();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetImageCaptureOptions", false);
                    } catch (JSONException jsonException) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetImageCaptureOptions", false);
                        jsonException.printStackTrace();
                    } catch (com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Please enter valid color code", "kuiSetImageCaptureOptions", false);
                        exception.printStackTrace();
                    } catch (Exception exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiSetImageCaptureOptions", false);
                        exception.printStackTrace();
                    }
                }
            });

        } else if (action.equals("kuiGetImageCaptureOptions")) {
            // Runs on the calling thread and reads the current settings straight from the view.
            try {
                JSONObject allOptions = new JSONObject();
                JSONObject levelingOptions = new JSONObject();
                JSONObject captureOptions = new JSONObject();

                levelingOptions.putOpt("deviceDeclinationPitch", imageCaptureView.getDeviceDeclinationPitch());
                levelingOptions.putOpt("deviceDeclinationRoll", imageCaptureView.getDeviceDeclinationRoll());
                // Sends the enum constant name, the same form kuiSetImageCaptureOptions passes to
                // Flash.valueOf, so a value read here can be sent back unchanged.
                captureOptions.putOpt("FlashMode",imageCaptureView.getFlash().name());
                captureOptions.putOpt("videoFrame", imageCaptureView.getUseVideoFrame());
                // True only for ALWAYS_USE_IF_ENABLED; any other GpsUsageLimits value, NEVER_USE
                // included, reads as false.
                captureOptions.putOpt("gpsUsage", imageCaptureView.getGpsUsage() == GpsUsageLimits.ALWAYS_USE_IF_ENABLED? true : false);

                allOptions.putOpt("LevelingOptions", levelingOptions);
                allOptions.putOpt("CaptureOptions", captureOptions);

                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, allOptions, "kuiGetImageCaptureOptions", false);
            } catch (JSONException jsonException) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiGetImageCaptureOptions", false);
                jsonException.printStackTrace();
            } catch (Exception exception) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiGetImageCaptureOptions", false);
                exception.printStackTrace();
            }

        } else if (action.equals("kuiForceTakePicture")) {
            // forceTakePicture runs on the UI thread. A KmcRuntimeException is sent as JSON built
            // from its error info, and any other exception as its text.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        imageCaptureView.forceTakePicture();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiForceTakePicture", false);
                    } catch (KmcRuntimeException kmcRuntimeException) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kmcRuntimeException.getErrorInfo()), "kuiForceTakePicture", false);
                        kmcRuntimeException.printStackTrace();
                    } catch (Exception exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiForceTakePicture", false);
                        exception.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiForceTakePictureFocusAgain")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // focusAgain defaults to false when absent. A missing first argument
                        // raises JSONException, which is sent as its text.
                        JSONObject options = args.getJSONObject(0);
                        boolean focusAgain = options.optBoolean("focusAgain");
                        imageCaptureView.forceTakePicture(focusAgain);
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiForceTakePictureFocusAgain", false);
                    } catch (JSONException jsonException) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, jsonException.toString(), "kuiForceTakePictureFocusAgain", false);
                        jsonException.printStackTrace();
                    } catch (KmcRuntimeException kmcRuntimeException) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kmcRuntimeException.getErrorInfo()), "kuiForceTakePictureFocusAgain", false);
                        kmcRuntimeException.printStackTrace();
                    } catch (Exception exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiForceTakePictureFocusAgain", false);
                        exception.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiRemoveCameraView")) {
            // On the UI thread the view is detached and its static reference cleared.
            // imageCaptureViewID is kept, and the next non-Remove action creates a new view with a
            // new ID.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        WebViewUtil.removeView(imageCaptureView);
                        imageCaptureView = null;
                        //Clean up for Document Capture Experience Action singleton object if caller try to remove camera view externally
                        if (DocumentCaptureExperienceAction.self != null) {
                            DocumentCaptureExperienceAction.getInstance(mCordova);
                            DocumentCaptureExperienceAction.cleanUp();
                        }

                        //Clean up for Check Capture Experience Action singleton object if caller try to remove camera view externally
                        if (CheckCaptureExperienceAction.self != null) {
                            CheckCaptureExperienceAction.getInstance(mCordova);
                            CheckCaptureExperienceAction.cleanUp();
                        }

                        //Clean up for Passport Capture Experience Action singleton object if caller try to remove camera view externally
                        if (PassportCaptureExperienceAction.self != null) {
                            PassportCaptureExperienceAction.getInstance(mCordova);
                            PassportCaptureExperienceAction.cleanUp();
                        }

                        //Clean up for Fixed Aspect Ratio Capture Experience Action singleton object if caller try to remove camera view externally
                        if (FixedAspectRatioCaptureExperienceAction.self != null) {
                            FixedAspectRatioCaptureExperienceAction.getInstance(mCordova);
                            FixedAspectRatioCaptureExperienceAction.cleanUp();
                        }

                        //Clean up for Selfie Capture Experience Action singleton object if caller try to remove camera view externally
                        if (SelfieCaptureExperienceAction.self != null) {
                            SelfieCaptureExperienceAction.getInstance(mCordova);
                            SelfieCaptureExperienceAction.cleanUp();
                        }
                        // OK is sent only after every cleanup has run. An exception from any of
                        // them skips the rest and is sent as an error.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveCameraView", false);
                    } catch (Exception exception) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiRemoveCameraView", false);
                        exception.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiAddImageCapturedListener")) {
            // Registration runs on the calling thread. The reply passes true with an
            // eventRegistered payload, as do the eventRaised messages that onImageCaptured later
            // sends under this action name.
            imageCaptureView.addOnImageCapturedListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddImageCapturedListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddImageCapturedListener", false);
                e.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddImageCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiAddFocusListener")) {
            // Same registration pattern as the image-captured listener. onAutoFocus later reports
            // under this action name.
            imageCaptureView.addOnAutoFocusResultListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddFocusListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddFocusListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiAddLevelnessListener")) {
            // onLevelness later reports under this action name.
            imageCaptureView.addLevelnessListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddLevelnessListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddLevelnessListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiAddStablityDelayListener")) {
            // The action and callback key keep the spelling "Stablity", which must match both the
            // client call and the name onStabilityDelay sends under.
            imageCaptureView.addStabilityDelayListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddStablityDelayListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddStablityDelayListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiAddCameraInitializationListener")) {
            // onCameraInitialized reports under this action name, and only for
            // CAMERA_VIEW_CREATED.
            imageCaptureView.addCameraInitializationListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddCameraInitializationListener", true);

            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddCameraInitializationListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiAddCameraInitializationFailedListener")) {
            // onCameraInitializationFailed reports under this action name.
            imageCaptureView.addCameraInitializationFailedListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddCameraInitializationFailedListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddCameraInitializationFailedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiRemoveImageCapturedListener")) {
            // The add action's callback entry is removed first. The null check is needed because
            // Remove actions never create the view, so it may not exist.
            ResponseUtil.callbackIDs.remove("kuiAddImageCapturedListener");

            if (imageCaptureView != null) {
                imageCaptureView.removeOnImageCapturedListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveImageCapturedListener", false);
        } else if (action.equals("kuiRemoveFocusListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddFocusListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeOnAutoFocusResultListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveFocusListener", false);

        } else if (action.equals("kuiRemoveLevelnessListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddLevelnessListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeLevelnessListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveLevelnessListener", false);

        } else if (action.equals("kuiRemoveStablityDelayListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddStablityDelayListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeStabilityDelayListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveStablityDelayListener", false);

        } else if (action.equals("kuiRemoveCameraInitializationListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddCameraInitializationListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeCameraInitializationListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveCameraInitializationListener", false);

        } else if (action.equals("kuiRemoveCameraInitializationFailedListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddCameraInitializationFailedListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeCameraInitializationFailedListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveCameraInitializationFailedListener", false);

        } else if (action.equals("kuiGetAllowableResolutions")) {
            // Must run before kuiSetImageResolution, since it fills the cache that action checks
            // against.
            try {
                sendAllowableResolutions();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiGetAllowableResolutions", false);
            }
        } else if (action.equals("kuiSetImageResolution")) {
            try {
                // If the first argument is missing, optJSONObject returns null and the chained
                // call throws, and the catch reports that as an error.
                setImageResolution(args.optJSONObject(0).optJSONObject("resolutionAndroid"));
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetImageResolution", false);
            }
        } else if (action.equals("kuiAddTorchLuminanceListener")) {
            // onTorchLuminance later reports under this action name.
            imageCaptureView.addTorchLuminanceListener(this);
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiAddTorchLuminanceListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddTorchLuminanceListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiRemoveTorchLuminanceListener")) {
            ResponseUtil.callbackIDs.remove("kuiAddTorchLuminanceListener");
            if (imageCaptureView != null) {
                imageCaptureView.removeTorchLuminanceListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveTorchLuminanceListener", false);
        }else if (action.equals("kuiGetMaxFocusAreas")) {
            // Called on the calling thread without a try, so an exception here goes up to the
            // caller of executeAction.
            int maxFocusArea = imageCaptureView.getMaxFocusAreas();
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, maxFocusArea, "kuiGetMaxFocusAreas", false);
        }else if(action.equals("kuiSetFocusAreas")){
            try {
                // A missing first argument throws inside the try. A missing focusAreasAndroid
                // array reaches setFocusAreas as null, and that method sends the error.
                setFocusAreas(args.optJSONObject(0).optJSONArray("focusAreasAndroid"));
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetFocusAreas", false);
            }
        } else if (action.equals("kuiSetCameraType")) {
            try {
                // optString gives "" for a missing argument, which setCameraType rejects. An
                // unknown name makes CameraType.valueOf throw, and the catch below reports it.
                setCameraType(args.optString(0));
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetCameraType", false);
            }
        }
    }

    /**
     * Sends OK itself on success and signals failure only by throwing, which leaves the error
     * reply to the catch in executeAction.
     */
    private void setCameraType(String cameraStr){
        if(cameraStr != null && !cameraStr.isEmpty()){
        CameraType cameraType = CameraType.valueOf(cameraStr);
        if(cameraType!=null) {
            imageCaptureView.setCameraType(cameraType);
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetCameraType", false);
        }else{
            throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("Invalid Camera Type");
        }
        } else {
            throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("Invalid Camera Type");
        }
    }
    
    
    /**
     * Builds all rectangles on the calling thread before posting, so a bad element fails the whole
     * call and no areas are set.
     */
    void setFocusAreas(JSONArray focusAreasAndroid)throws Exception {
        if (focusAreasAndroid == null || focusAreasAndroid.length() < 1) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetFocusAreas", false);
            return;
        }

        List<Rect> focusAreasList = new ArrayList <Rect>();
        for (int i = 0; i < focusAreasAndroid.length(); i++) {
            // Each element must be a JSONObject or the cast throws, and missing keys read as 0.
            JSONObject focusArea = (JSONObject) focusAreasAndroid.get(i);
            Rect rect = new Rect();
            // Width and height become right and bottom edges. Example: {x:10, y:20, width:100,
            // height:50} gives Rect(10, 20, 110, 70).
            rect.set(focusArea.optInt("x"), focusArea.optInt("y"), focusArea.optInt("x") + focusArea.optInt("width"), focusArea.optInt("y") + focusArea.optInt("height"));
            focusAreasList.add(rect);
        }
        // The view update and its OK reply happen later on the UI thread, so this method returns
        // before the areas are applied.
        mCordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    imageCaptureView.setFocusAreas(focusAreasList);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetFocusAreas", false);
                } catch (Exception exception) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, exception.toString(), "kuiSetFocusAreas", false);
                }
            }
        });

    }

    /**
     * Replaces the cache on every call, even with null or an empty list, which also makes a later
     * setImageResolution fail.
     */
    void sendAllowableResolutions() throws Exception {
        lastSavedAllowableResolutions = imageCaptureView.getAllowableImageResolutions();
        JSONArray resolutions = new JSONArray();
        // Each Size becomes {width, height}, in the order the view returns them. Example: sizes
        // 1920x1080 and 1280x720 give [{"width":1920,"height":1080},{"width":1280,"height":720}].
        // A null or empty list is sent as an error.
        if (lastSavedAllowableResolutions != null && !lastSavedAllowableResolutions.isEmpty()) {
            for (Size size : lastSavedAllowableResolutions) {
                JSONObject resolution = new JSONObject();
                resolution.put("width", size.width);
                resolution.put("height", size.height);
                resolutions.put(resolution);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, resolutions, "kuiGetAllowableResolutions", false);
        } else {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to perform specified operation", "kuiGetAllowableResolutions", false);
        }
    }

    /**
     * Compares the request with the cached list by exact width and height. When the cache is
     * non-empty, getInt throws if either key is missing or resolutionAndroid is null, and
     * executeAction reports that. Example: a cache of [1920x1080, 1280x720] and {width:1280,
     * height:720} match the second entry.
     */
    void setImageResolution(JSONObject resolutionAndroid) throws Exception {
        if (lastSavedAllowableResolutions != null && !lastSavedAllowableResolutions.isEmpty()) {
            boolean isResolutionMatched = false;
            for (final Size size : lastSavedAllowableResolutions) {
                if (size.width == resolutionAndroid.getInt("width") && size.height == resolutionAndroid.getInt("height")) {
                    // The loop continues after a match, so every equal entry posts its own
                    // setImageResolution and OK reply.
                    mCordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageCaptureView.setImageResolution(size);
                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetImageResolution", false);
                        }

                    });
                    isResolutionMatched = true;
                }

            }
            // With no match the parameter error goes out at once, while a match replies later from
            // the UI thread.
            if (!isResolutionMatched) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetImageResolution", false);
            }
        } else {
            // Reached when kuiGetAllowableResolutions has not filled the cache on this instance,
            // or found no resolutions.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to perform specified operation", "kuiSetImageResolution", false);
        }

    }

    /**
     * Stores the captured image through ImageArray.getInstance().addImage and sends the JSON it
     * returns, tagged eventRaised, under the image-captured callback. Failures go out as an error
     * with false.
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent capturedEvent) {
        try {
            JSONObject eventJson = ImageArray.getInstance().addImage(capturedEvent.getImage());
            eventJson.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventJson, "kuiAddImageCapturedListener", true);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddImageCapturedListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Forwards the event's integer pitch and roll as levelPitch and levelRoll.
     */
    @Override
    public void onLevelness(LevelnessEvent levelnessEvent) {
        int levelPitch = levelnessEvent.getPitch();
        int levelRoll = levelnessEvent.getRoll();
        JSONObject returnData = new JSONObject();
        try {
            returnData.putOpt("levelPitch", levelPitch);
            returnData.putOpt("levelRoll", levelRoll);
            returnData.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddLevelnessListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddLevelnessListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Forwards the event's stability value under the key stabilityDelay.
     */
    @Override
    public void onStabilityDelay(StabilityDelayEvent stabilityDelayEvent) {
        int stabilityDelayEventStability = stabilityDelayEvent.getStability();
        JSONObject returnData = new JSONObject();
        try {
            returnData.putOpt("eventType", "eventRaised");
            returnData.putOpt("stabilityDelay", stabilityDelayEventStability);
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddStablityDelayListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddStablityDelayListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Reports under the key focus whether autofocus succeeded.
     */
    @Override
    public void onAutoFocus(AutoFocusResultEvent autoFocusEvent) {

        boolean isFocused = autoFocusEvent.getSuccess();
        JSONObject returnData = new JSONObject();
        try {
            returnData.putOpt("eventType", "eventRaised");
            returnData.putOpt("focus", isFocused);
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddFocusListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddFocusListener", false);
            e.printStackTrace();
        }
    }

    //getImageCaptureView giving reference of ImageCaptureView based on controlID
    public static ImageCaptureView getImageCaptureView(String controlId) {
        // The match ignores case. It returns null when no view has been made yet or the ID
        // differs, and also after kuiRemoveCameraView, which keeps the ID but clears the view.
        if (imageCaptureViewID != null && imageCaptureViewID.equalsIgnoreCase(controlId)) {
            return imageCaptureView;
        }
        return null;
    }

    /**
     * Returns at once if the singleton was never made or is already cleared. The reset is posted
     * to the UI thread, so self and the view stay set until it runs, and mCordova is kept.
     */
    public static void cleanUp() {
        if (self == null) {
            return;
        }
        mCordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageCaptureView != null) {
                    WebViewUtil.removeView(imageCaptureView);
                    // Child views are removed after the view leaves the web view and before its
                    // reference is dropped.
                    imageCaptureView.removeAllViews();
                }
                imageCaptureView = null;
                self = null;
            }
        });
    }

    /**
     * Only CAMERA_VIEW_CREATED is forwarded, and other initialization statuses send nothing.
     */
    @Override
    public void onCameraInitialized(CameraInitializationEvent event) {
        if(event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED){
            sendCameraInitializationEvent();
        }
    }

    @Override
    public void onCameraInitializationFailed(CameraInitializationFailedEvent event) {
        // A null or empty cause message is replaced by a fixed text, so clients always get a
        // non-empty reason. The failure is delivered with OK status as an event, not as an error
        // reply.
        String message = event.getCause().getMessage();
        if(message==null || message.equalsIgnoreCase("")){
            message = "Camera is Unavailable.";
        }
        JSONObject returnData = new JSONObject();
        try {
            returnData.putOpt("eventType", "eventRaised");
            returnData.putOpt("cameraInitializationFailedReason", message);
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddCameraInitializationFailedListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddCameraInitializationFailedListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare eventRaised payload that carries no camera details.
     */
    void sendCameraInitializationEvent(){
        JSONObject returnData = new JSONObject();

        try {
            returnData.putOpt("eventType","eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddCameraInitializationListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddCameraInitializationListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Forwards the event's luminance under the key TorchLuminance, which starts with a capital
     * letter unlike the other event keys.
     */
    @Override
    public void onTorchLuminance(TorchLuminanceEvent torchLuminanceEvent) {
        JSONObject returnData = new JSONObject();
        try {
            returnData.putOpt("eventType", "eventRaised");
            returnData.putOpt("TorchLuminance", torchLuminanceEvent.getLuminance());
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnData, "kuiAddTorchLuminanceListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddTorchLuminanceListener", false);
            e.printStackTrace();
        }
    }
}
