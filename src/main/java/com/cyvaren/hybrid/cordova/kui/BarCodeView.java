/*
 * Connects Cordova plugin actions to one barcode capture view that is laid over the web view, and
 * reports scans and camera start-up failures back to JavaScript. executeAction dispatches on the
 * action name. Barcode options are kept in instance fields, so they can be set before the view
 * exists and are applied when it is added. Each action's callback ID is stored by action name. The
 * two listener callbacks later reply under the names of the actions that registered them, with the
 * callback kept open. The instance and the view are static and shared; cleanUp drops both, and the
 * next action that does not remove something creates a new view.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.hybrid.cordova.kut.DeviceIndependentPixels;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.WebViewUtil;
import com.cyvaren.kmc.kui.uicontrols.BarCodeCaptureView;
import com.cyvaren.kmc.kui.uicontrols.BarCodeFoundEvent;
import com.cyvaren.kmc.kui.uicontrols.BarCodeFoundListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;
import com.cyvaren.kmc.kui.uicontrols.data.GuidingLine;
import com.cyvaren.kmc.kui.uicontrols.data.SearchDirection;
import com.cyvaren.kmc.kui.uicontrols.data.Symbology;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.apache.commons.lang3.EnumUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own capture view for found barcodes and for camera initialization failures.
 */
public class BarCodeView
        implements BarCodeFoundListener, CameraInitializationFailedListener {
    /**
     * Lazily created shared instance; it holds the saved options, so cleanUp discards them by
     * clearing it.
     */
    private static BarCodeView self;
    /**
     * Shared capture view, created lazily by executeAction and set to null by kuiBCRemoveView or
     * cleanUp.
     */
    public static BarCodeCaptureView mBarCodeView;
    private CordovaInterface mCordova = null;
    /**
     * Saved options from kuiBCSetOptions. They stay null until set, and a null value is never
     * pushed to the view.
     */
    SearchDirection[] sDir = null;
    Symbology[] mSymb = null;
    GuidingLine mGuideLine = null;

    public BarCodeView(CordovaInterface cordova) {
        mCordova = cordova;
    }

    /**
     * The cordova argument is used only on the first call; later calls return the existing
     * instance unchanged.
     */
    public static BarCodeView getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new BarCodeView(cordova);
        }
        return self;
    }

    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // Every action whose name lacks "Remove" gets a view, so the listener and read actions
        // find one. Remove actions must not recreate the view they are meant to discard.
        if (mBarCodeView == null && !action.contains("Remove")) {
            mBarCodeView = new BarCodeCaptureView(mCordova.getActivity());
        }
        // Keyed by action name, the same string each reply passes to sendResponseMsg. A repeated
        // action replaces the earlier ID for that name.
        ResponseUtil.callbackIDs.put(action,callbackContext.getCallbackId());

        if (action.equals("kuiBCAddView")) {
            // Android views may only be changed on the UI thread. Saved options are applied before
            // layout, so options set while no view existed take effect here.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    if (sDir != null) {
                        mBarCodeView.setSearchDirection(sDir);
                    }
                    if (mSymb != null) {
                        mBarCodeView.setSymbologies(mSymb);
                    }
                    if (mGuideLine != null) {
                        mBarCodeView.setGuidingLine(mGuideLine);
                    }
                    try {
                        JSONObject layoutOptions = args.getJSONObject(0);
                        // Layout values from JavaScript are converted to device pixels. If the
                        // result is null, the view keeps its current geometry but is still added.
                        JSONObject finalLayout = DeviceIndependentPixels.updateLayoutValuesAsDevice(mCordova, layoutOptions);
                        if (finalLayout != null) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(finalLayout.optInt("width"), finalLayout.optInt("height"));
                            mBarCodeView.setX(finalLayout.optInt("x"));
                            mBarCodeView.setY(finalLayout.optInt("y"));
                            // optBoolean yields false for a missing or non-boolean value, so
                            // leaving out "visibility" hides the view with GONE.
                            mBarCodeView.setVisibility(
                                    finalLayout.optBoolean("visibility") ? View.VISIBLE : View.GONE);
                            mBarCodeView.setLayoutParams(layoutParams);
                        }
                        // The view is removed before it is added, so each kuiBCAddView places it
                        // afresh with the new parameters.
                        WebViewUtil.removeView(mBarCodeView);
                        WebViewUtil.addView(mBarCodeView);
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
                    } catch (JSONException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", action, false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiBCAddInitializationFailedListener")) {
            // Replies with eventRegistered and passes true, as onCameraInitializationFailed does
            // for each later event; one-shot replies pass false.
            mBarCodeView.addCameraInitializationFailedListener(this);
            JSONObject json = new JSONObject();
            try {
                json.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json, action, true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, e.toString(), action, false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiBCRemoveInitializationFailedListener")) {
            // Dropping the stored ID stops later failure events from reaching the old callback,
            // even when no view exists.
            ResponseUtil.callbackIDs.remove("kuiBCAddInitializationFailedListener");
            if (mBarCodeView != null) {
                mBarCodeView.removeCameraInitializationFailedListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
        } else if (action.equals("kuiBCRemoveView")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // When no view exists, the action still replies OK. The saved options survive
                    // and apply to the next view that is added.
                    if (mBarCodeView != null) {
                        removeBarCodeListener();
                        WebViewUtil.removeView(mBarCodeView);
                        ResponseUtil.callbackIDs.remove("kuiBCAddEventListener");
                        mBarCodeView = null;
                    }
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
                }
            });
        } else if (action.equals("kuiBCSetOptions")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        JSONObject jsonArgs = args.getJSONObject(0);
                        // Options are stored even when no view exists yet. If validation throws,
                        // options read before the bad one stay updated; for example, valid
                        // directions followed by an unknown symbology keep the new directions but
                        // clear mSymb.
                        validateAndSegregateOptions(jsonArgs);
                        if (mBarCodeView != null) {
                            if (sDir != null) {
                                mBarCodeView.setSearchDirection(sDir);
                            }
                            if (mSymb != null) {
                                mBarCodeView.setSymbologies(mSymb);

                            }
                            if (mGuideLine != null) {
                                mBarCodeView.setGuidingLine(mGuideLine);
                            }
                        }
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
                    } catch (JSONException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR ,"Failed to complete Action - check parameters passed", action, false);
                        e.printStackTrace();
                    }
                }
            });

        } else if (action.equals("kuiBCGetOptions")) {

            // Reports the view's own getters when a view exists. Otherwise it reports the saved
            // fields with an empty layout object.
            try {
                JSONObject barCodeOptions = new JSONObject();
                JSONObject layout = new JSONObject();
                SearchDirection[] sDirs;
                Symbology[] sSyms;
                GuidingLine gLine;
                if (mBarCodeView == null){
                    sDirs = sDir;
                    sSyms = mSymb;
                    gLine = mGuideLine;
                }
                else {
                    sDirs = mBarCodeView.getSearchDirection();
                    sSyms = mBarCodeView.getSymbologies();
                    gLine = mBarCodeView.getGuidingLine();
                    layout.putOpt("x", mBarCodeView.getX());
                    layout.putOpt("y", mBarCodeView.getY());
                    layout.putOpt("width", mBarCodeView.getWidth());
                    layout.putOpt("height", mBarCodeView.getHeight());
                    // isShown is true only when the view and all its ancestors are visible, so it
                    // can differ from the visibility flag that was last set.
                    layout.putOpt("visibility", mBarCodeView.isShown());
                }
                barCodeOptions.putOpt("layout", DeviceIndependentPixels.updateLayoutValuesFromDevice(mCordova, layout));

                JSONArray sDirJsonArray = new JSONArray();
                if (sDirs != null) {
                    for (int i = 0; i < sDirs.length; i++) {
                        sDirJsonArray.put(sDirs[i].name());
                    }
                }
                // Missing options are reported as empty arrays; a missing guiding line leaves out
                // its key entirely.
                barCodeOptions.putOpt("searchDirection", sDirJsonArray);

                JSONArray sSymsJsonArray = new JSONArray();
                if (sSyms != null) {
                    for (int i = 0; i < sSyms.length; i++) {
                        sSymsJsonArray.put(sSyms[i].name());
                    }
                }
                barCodeOptions.putOpt("symbologies", sSymsJsonArray);

                if (gLine != null) {
                    barCodeOptions.putOpt("guidingLine", gLine.name());
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, barCodeOptions, action, false);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Json Object Creation Failed", action, false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiBCAddEventListener")) {
            // Found barcodes arrive in barCodeFound. This reply passes true so the same callback
            // can carry those events.
            mBarCodeView.addBarCodeFoundEventListener(this);
            JSONObject json = new JSONObject();
            try {
                json.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json, action, true);
            } catch (JSONException e) {

                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), action, false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiBCRemoveEventListener")) {
            // The OK reply goes out before the listener and the stored callback ID are removed.
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
            if (mBarCodeView != null)
                mBarCodeView.removeBarCodeFoundEventListener(this);
            ResponseUtil.callbackIDs.remove("kuiBCAddEventListener");
        } else if (action.equals("kuiBCReadBarcode")) {
            try {
                // A KmcRuntimeException from the view is turned into an ERROR reply carrying its
                // error info as JSON.
                mBarCodeView.readBarcode();
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
            } catch (KmcRuntimeException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), action, false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void barCodeFound(BarCodeFoundEvent barCodeFoundEvent) {
        // Each found barcode becomes JSON tagged eventRaised. It is sent under
        // kuiBCAddEventListener's name, so it needs that action to have been called first.
        JSONObject json = JSONBarCodeResult.BarCodeResultToJSON(barCodeFoundEvent);
        try {
            json.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json, "kuiBCAddEventListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiBCAddEventListener", false);
            e.printStackTrace();
        }
    }

    /**
     * Options persist across calls: a key left out keeps its earlier value. On the first unknown
     * name, only that option is cleared and the method throws, so the options after it are not
     * read and the caller answers with an error.
     */
    private void validateAndSegregateOptions(JSONObject args) throws JSONException {
        // optJSONArray returns null for a missing or non-array key, which leaves the saved
        // directions untouched.
        JSONArray sd = args.optJSONArray("searchDirection");
        if (sd != null) {
            // The array takes the input's length, and null or empty entries leave null slots;
            // ["up", "", "x"] gives a three-slot array, with "up" checked as "UP".
            sDir = new SearchDirection[sd.length()];
            for (int i = 0; i < sd.length(); i++) {
                if (sd.getString(i) != null && !sd.getString(i).equals("")) {
                    // EnumUtils.isValidEnum is case-sensitive, so the name is upper-cased first, as
                    // for valueOf.
                    if(EnumUtils.isValidEnum(SearchDirection.class,sd.getString(i).toUpperCase())) {
                        sDir[i] = SearchDirection.valueOf(sd.getString(i).toUpperCase());
                    } else {
                        sDir = null;
                        throw new JSONException("Unknown search direction");
                    }
                }
            }
        }
        JSONArray sy = args.optJSONArray("symbologies");
        if (sy != null) {
            mSymb = new Symbology[sy.length()];
            for (int i = 0; i < sy.length(); i++) {
                if (sy.getString(i) != null && !sy.getString(i).equals("")) {
                    if(EnumUtils.isValidEnum(Symbology.class,sy.getString(i).toUpperCase())) {
                        mSymb[i] = Symbology.valueOf(sy.getString(i).toUpperCase());
                    } else {
                        mSymb = null;
                        throw new JSONException("Unknown symbology");
                    }

                }
            }
        }
        // optString yields "" when the key is missing, so an absent guiding line keeps the saved
        // one. Unlike the arrays, an unknown name does not clear it.
        String gl = args.optString("guidingLine");

        if (!gl.equals("")) {
            if(EnumUtils.isValidEnum(GuidingLine.class,gl.toUpperCase())) {
                mGuideLine = GuidingLine.valueOf(gl.toUpperCase());
            } else {
                throw new JSONException("Unknown guiding line");
            }
        }
    }

    /**
     * Expects a non-null view; the shown caller checks this first.
     */
    public void removeBarCodeListener() {
        mBarCodeView.removeBarCodeFoundEventListener(this);
    }

    /**
     * Does nothing when no instance was ever created. Otherwise it detaches the view and clears
     * both statics, so the next getInstance starts with no saved options.
     */
    public static void cleanUp() {
        if (self == null) return;
        WebViewUtil.removeView(mBarCodeView);
        mBarCodeView = null;
        self = null;
    }

    @Override
    public void onCameraInitializationFailed(CameraInitializationFailedEvent EventObject) {
        // The message can be null. putOpt skips null values, so the reason key is then left out of
        // the event.
        String err = EventObject.getCause().getMessage();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("eventType", "eventRaised");
            json.putOpt("BarcodeInitializationFailedReason", err);
            // Delivered through the callback stored for kuiBCAddInitializationFailedListener,
            // which is kept open for further events.
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json ,"kuiBCAddInitializationFailedListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiBCAddInitializationFailedListener", false);
            e.printStackTrace();
        }
    }
}
