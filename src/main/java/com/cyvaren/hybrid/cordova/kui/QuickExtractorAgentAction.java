/*
 * Bridges Cordova calls to a quick-extraction agent and sends the agent's results back to
 * JavaScript. executeAction stores callback IDs for the fields and face listeners or clears them,
 * destroys the agent, or validates a capture experience and builds a new agent from the settings
 * in its first argument. The agent reports through onFieldsExtracted and onFaceExtracted, which
 * turn results into JSON and send them under the listener action names. The agent, the listener,
 * the callback IDs and the single instance from getInstance are static and shared, and cleanUp
 * resets them together. Settings only succeed once the matching capture experience exists in its
 * own action class, because validation rejects one that is still null.
 */
package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseCaptureExperience;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorAgent;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorAgentListener;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the agent listener so that each agent built here calls back into the registered
 * instance.
 */
public class QuickExtractorAgentAction implements QuickExtractorAgentListener {
    private CordovaInterface mCordova = null;
    /**
     * Stays null until a settings call carries a "barcodes" array; while null, no barcode list is
     * given to the agent settings.
     */
    private Set<BarCodeType> mBarcode = null;
    /**
     * A non-null value means JavaScript has registered for face events; onFaceExtracted sends
     * nothing while it is null.
     */
    private static String faceListenerCallbackId;
    private static String fieldsListenerCallbackId;
    /**
     * Only one agent exists at a time; each settings call destroys it and builds a new one.
     */
    private static QuickExtractorAgent mQuickExtractorAgent;
    private static QuickExtractorAgentAction self = null;
    /**
     * Handed to every new agent. It is set by the constructor and cleared by cleanUp, so the
     * instance built most recently receives the agent callbacks.
     */
    private static QuickExtractorAgentListener mQuickExtractionAgentListener;
    /**
     * The four paddings start at 0 and keep their last values when a later settings call has no
     * "quickExtractionSettings" object.
     */
    private float mFaceBottomPadding;
    private float mFaceLeftPadding;
    private float mFaceRightPadding;
    private float mFaceTopPadding;

    public QuickExtractorAgentAction(CordovaInterface cordova) {
        this.mCordova = cordova;
        mQuickExtractionAgentListener = this;
    }

    /**
     * Later calls return the cached instance and ignore their cordova argument until cleanUp
     * clears self.
     */
    public static QuickExtractorAgentAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new QuickExtractorAgentAction(cordova);
        }
        return self;
    }

    public void executeAction(String action, final JSONArray args, final CallbackContext callbackContext) {

        // Every incoming action's callback ID is stored under its action name, including names
        // that match no branch below; replies are sent by passing these same names to
        // ResponseUtil.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        if (action.equals("kuiQEAAddQuickExtractionFieldsListener")) {
            // Kept so extraction events go out only while registered; the true flag below is
            // passed for the registration and event replies, and false for errors and one-shot
            // replies.
            fieldsListenerCallbackId = callbackContext.getCallbackId();
            JSONObject message = new JSONObject();
            try {
                message.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, message, "kuiQEAAddQuickExtractionFieldsListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFieldsListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiQEARemoveQuickExtractionFieldsListener")) {
            // Clearing the ID makes onFieldsExtracted drop later events, and removing the stored
            // entry detaches the registration callback.
            fieldsListenerCallbackId = null;
            ResponseUtil.callbackIDs.remove("kuiQEAAddQuickExtractionFieldsListener");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiQEARemoveQuickExtractionFieldsListener", false);
        } else if (action.equals("kuiQEAAddQuickExtractionFaceListener")) {
            faceListenerCallbackId = callbackContext.getCallbackId();
            JSONObject message = new JSONObject();
            try {
                message.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, message, "kuiQEAAddQuickExtractionFaceListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFaceListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiQEARemoveQuickExtractionFaceListener")) {
            faceListenerCallbackId = null;
            ResponseUtil.callbackIDs.remove("kuiQEAAddQuickExtractionFaceListener");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiQEARemoveQuickExtractionFaceListener", false);
        } else if (action.equals("kuiQEADestroy")) {
            // Teardown runs on the UI thread, and the reply is sent only after cleanUp has
            // returned.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QuickExtractorAgentAction.cleanUp();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiQEADestroy", false);
                }
            });
        } else if (action.equals("kuiQEASetCaptureExperienceAndQuickExtractionSettings")) {

            // The agent and its capture view are set up on the UI thread, so this reply is sent
            // asynchronously, after executeAction has returned.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String validateCaptureExperience = validateCaptureExperience(args.getJSONObject(0));
                        if (validateCaptureExperience.equals("Success")) {

                            // Validation passed, so the settings are read from the same first
                            // argument; the agent is rebuilt on every call, and any earlier one
                            // is destroyed.
                            validateAndSegregateOptions(args.getJSONObject(0));
                            QuickExtractorSettings quickExtractorSettings = new QuickExtractorSettings();

                            if (mBarcode != null) {
                                quickExtractorSettings.setBarcodes(mBarcode);
                            }

                            quickExtractorSettings.setFaceLeftPadding(mFaceLeftPadding);
                            quickExtractorSettings.setFaceRightPadding(mFaceRightPadding);
                            quickExtractorSettings.setFaceTopPadding(mFaceTopPadding);
                            quickExtractorSettings.setFaceBottomPadding(mFaceBottomPadding);

                            // The old agent is destroyed before it is replaced, so two agents
                            // never stay live at once.
                            if (mQuickExtractorAgent != null) {
                                mQuickExtractorAgent.destroy();
                            }
                            mQuickExtractorAgent = new QuickExtractorAgent(mCordova.getActivity().getApplicationContext(),
                                    quickExtractorSettings,
                                    mQuickExtractionAgentListener);
                            // The view comes from the same experience type that validation
                            // accepted. For "DocumentExperience" this is the default branch of
                            // boundExperience.
                            mQuickExtractorAgent.setImageCaptureView(boundExperience(
                                    args.getJSONObject(0).getString("captureExperinceType")).getImageCaptureView());

                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiQEASetCaptureExperienceAndQuickExtractionSettings", false);


                        } else {
                            ResponseUtil.sendResponseMsg(
                                    PluginResult.Status.ERROR, validateCaptureExperience, "kuiQEASetCaptureExperienceAndQuickExtractionSettings", false);
                        }
                    } catch (JSONException e) {
                        // Also reached when validateAndSegregateOptions throws for an unknown
                        // barcode name; in that case the earlier agent stays in place.
                        ResponseUtil.sendResponseMsg(
                                PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiQEASetCaptureExperienceAndQuickExtractionSettings", false);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs only when both the instance and an agent exist; if no agent was ever built, the
     * callback IDs and listener stay as they are. Clearing self makes the next getInstance build a
     * fresh instance, which registers itself as the listener again.
     */
    public static void cleanUp() {
        if (self != null) {
            if (mQuickExtractorAgent != null) {
                mQuickExtractionAgentListener = null;
                faceListenerCallbackId = null;
                fieldsListenerCallbackId = null;
                mQuickExtractorAgent.destroy();
                mQuickExtractorAgent = null;
                self = null;
            }
        }
    }

    @Override
    public void onFieldsExtracted(List<DataField> list, Image imgPreview) {
        // Events that arrive before registration or after removal are dropped without any reply.
        if (fieldsListenerCallbackId != null) {
            JSONObject msg = new JSONObject();
            JSONObject extractionResults = new JSONObject();

            try {
                msg.putOpt("eventType", "eventRaised");
                // A null list sends an error that carries only the eventType, with false as the
                // flag.
                if (list == null) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, msg, "kuiQEAAddQuickExtractionFieldsListener", false);
                } else {
                    JSONArray dataFieldsArray = new JSONArray();
                    // An empty list still sends OK with an empty "fields" array.
                    if (list != null && !list.isEmpty()) {
                        for (DataField dataField : list) {
                            // A field whose conversion throws is skipped, so the remaining fields
                            // still reach the caller.
                            try {
                                dataFieldsArray.put(getDataFieldProperties(dataField));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (imgPreview != null) {
                        // Images are stored in ImageArray and only the returned descriptor goes back
                        // to the caller.
                        extractionResults.put("previewImage", ImageArray.getInstance().addImage(imgPreview));
                    }
                    extractionResults.put("fields", dataFieldsArray);
                    msg.put("extractionResults", extractionResults);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, msg, "kuiQEAAddQuickExtractionFieldsListener", true);
                }
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFieldsListener", false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFaceExtracted(Image imgFace, Image imgPreview) {
        if (faceListenerCallbackId != null) {
            JSONObject msg = new JSONObject();
            JSONObject extractionResults = new JSONObject();

            try {
                msg.putOpt("eventType", "eventRaised");
                // Either image may be missing; even with both null, an OK event with an empty
                // extractionResults object is sent.
                if (imgPreview != null) {
                    extractionResults.put("previewImage", ImageArray.getInstance().addImage(imgPreview));
                }

                if (imgFace != null) {
                    extractionResults.put("faceImage", ImageArray.getInstance().addImage(imgFace));
                }

                msg.put("extractionResults", extractionResults);

                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, msg, "kuiQEAAddQuickExtractionFaceListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFaceListener", false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives an empty object for a null field. putOpt leaves out null values, so a field with no
     * name or value has no such key. The location is written as origin x and y plus size width and
     * height.
     */
    private JSONObject getDataFieldProperties(DataField field) throws Exception {
        JSONObject msg = new JSONObject();
        if (field != null) {
            msg.putOpt("fieldName", field.getName());
            msg.putOpt("fieldValue", field.getObject());
            msg.putOpt("fieldConfidence", field.getConfidence());
            JSONObject locationMsg = new JSONObject();
            locationMsg.putOpt("x", field.getLocation().origin.x);
            locationMsg.putOpt("y", field.getLocation().origin.y);
            locationMsg.putOpt("width", field.getLocation().size.width);
            locationMsg.putOpt("height", field.getLocation().size.height);
            msg.putOpt("fieldLocation", locationMsg);
        }
        return msg;
    }

    /**
     * Reads barcodes and face paddings from "quickExtractionSettings". When that object is absent,
     * nothing changes and the earlier values carry over into the new agent.
     */
    private void validateAndSegregateOptions(JSONObject json) throws JSONException {
        JSONObject quickExtractionSettings = json.optJSONObject("quickExtractionSettings");
        if (quickExtractionSettings != null) {
            JSONArray barcode = quickExtractionSettings.optJSONArray("barcodes");
            if (barcode != null) {
                // Each barcodes array replaces the earlier set. An empty array gives an empty set,
                // which is still non-null and is passed to setBarcodes.
                mBarcode = new HashSet<BarCodeType>();
                for (int i = 0; i < barcode.length(); i++) {
                    // Empty entries are skipped; one unknown name clears the whole set and throws,
                    // so no agent is built.
                    if (barcode.getString(i) != null && !barcode.getString(i).equals("")) {
                        // Names are matched after upper-casing, so "abc" is checked as "ABC"
                        // against the BarCodeType constant names.
                        if (EnumUtils.isValidEnum(BarCodeType.class, barcode.getString(i).toUpperCase())) {
                            mBarcode.add(BarCodeType.valueOf(barcode.getString(i).toUpperCase()));
                        } else {
                            mBarcode = null;
                            throw new JSONException("Unknown barcode type " + barcode.getString(i));
                        }
                    }
                }
            }
            // A missing padding becomes 0.
            mFaceLeftPadding = (float) quickExtractionSettings.optDouble("faceLeftPadding", 0);
            mFaceRightPadding = (float) quickExtractionSettings.optDouble("faceRightPadding", 0);
            mFaceTopPadding = (float) quickExtractionSettings.optDouble("faceTopPadding", 0);
            mFaceBottomPadding = (float) quickExtractionSettings.optDouble("faceBottomPadding", 0);
        }
    }

    /**
     * The bound experience of a type that validateCaptureExperience accepted.
     */
    private static DocumentBaseCaptureExperience boundExperience(String captureExperience) {
        // Called only after validation, so the default branch is reached only for
        // "DocumentExperience".
        switch (captureExperience) {
            case "CheckExperience":
                return CheckCaptureExperienceAction.mCheckCaptureExperience;
            case "PassportExperience":
                return PassportCaptureExperienceAction.mPassportCaptureExperience;
            case "FixedAspectRatioExperience":
                return FixedAspectRatioCaptureExperienceAction.mFixedAspectRatioCaptureExperience;
            default:
                return DocumentCaptureExperienceAction.mDocumentCaptureExperience;
        }
    }

    /**
     * Returns the literal "Success" or an error message, and the caller compares against that
     * literal. The key must be present and non-null and must name one of four types whose static
     * experience is already built. For example, "PassportExperience" while
     * mPassportCaptureExperience is null returns "Passport experience is not available".
     */
    private String validateCaptureExperience(JSONObject captureType) throws JSONException {
        if (!captureType.isNull("captureExperinceType") && captureType.has("captureExperinceType")) {
            String captureExperience = captureType.getString("captureExperinceType");
            // An unlisted name, or a key that is missing or null, gets the generic parameter
            // message instead of a message about one experience.
            if (Arrays.asList("CheckExperience", "PassportExperience", "FixedAspectRatioExperience", "DocumentExperience").contains(captureExperience)) {
                if (captureExperience.equals("CheckExperience")) {
                    if (CheckCaptureExperienceAction.mCheckCaptureExperience == null) {
                        return "Check experience is not available";
                    }
                } else if (captureExperience.equals("PassportExperience")) {
                    if (PassportCaptureExperienceAction.mPassportCaptureExperience == null) {
                        return "Passport experience is not available";
                    }
                } else if (captureExperience.equals("FixedAspectRatioExperience")) {
                    if (FixedAspectRatioCaptureExperienceAction.mFixedAspectRatioCaptureExperience == null) {
                        return "Fixed Aspect Ratio experience is not available";
                    }
                } else if (captureExperience.equals("DocumentExperience")) {
                    if (DocumentCaptureExperienceAction.mDocumentCaptureExperience == null) {
                        return "Document experience is not available";
                    }
                }
            } else {
                return "Failed to complete Action - check parameters passed";
            }
        } else {
            return "Failed to complete Action - check parameters passed";
        }
        return "Success";
    }

}
