package com.cyvaren.hybrid.cordova.ken;

import android.util.Base64;

import com.cyvaren.hybrid.cordova.ked.ImageHelper;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.nfc.NFCTagReader;
import com.cyvaren.nfc.data.IMRZResult;
import com.cyvaren.nfc.data.INFCTagDetectedListener;
import com.cyvaren.nfc.data.INFCTagReadListener;
import com.cyvaren.nfc.data.ITagData;
import com.cyvaren.nfc.data.NFCTagParameters;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class defines the actions that can be applied over the NFCTagReader plugin API.
 */
public class NFCTagReaderAction implements INFCTagReadListener,
                                            INFCTagDetectedListener,
                                            ICompletionListener<Boolean> {

    /**
     * There is one shared instance for the process, so every action uses the same reader and the
     * same listener fields.
     */
    static NFCTagReaderAction self;

    private CordovaInterface mCordova = null;
    private NFCTagReader tagReader = null;
    private INFCTagReadListener tagReadListener = null;
    private INFCTagDetectedListener tagDetectedListener = null;
    private ICompletionListener<Boolean> completionListener = null;

    /**
     * Stores the Cordova interface and creates a new object of NFCTagReader.
     * @param cordova
     *      The Cordova interface.
     */
    public NFCTagReaderAction(final CordovaInterface cordova) {
        mCordova = cordova;
        tagReader = new NFCTagReader();
    }

    /**
     * Returns the shared instance, creating it on first use.
     * @param cordova
     *      The Cordova interface.
     * @return reference to the class which contains the actions that can be applied
     *      over the NFCTagReader plugin API.
     */
    public static NFCTagReaderAction getInstance(final CordovaInterface cordova) {
        // Only the first CordovaInterface is kept. Arguments to later calls are ignored once the
        // instance exists.
        if (self == null) {
            self = new NFCTagReaderAction(cordova);
        }
        return self;
    }

    /**
     * Receives a method name (action) and executes the corresponding method over the NFCTagReader plugin API.
     * @param action
     *      Method name
     * @param args
     *      json array
     * @param callbackContext
     *      this is the Cordova object
     */
    public void executeAction(final String action, final JSONArray args, CallbackContext callbackContext) {
        // An action name matching none of these branches sends no reply at all.
        if (action.equals("kenNFCReadTag")) {
            try {
                readTag(args.optJSONObject(0));
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.getMessage(),
                        "kenNFCReadTag",
                        false);
            }
        } else if (action.equals("kenNFCVerifyDocumentSecurityObject")) {
            try {
                verifyDocumentSecurityObject(args.optJSONObject(0));
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.getMessage(),
                        "kenNFCVerifyDocumentSecurityObject",
                        false);
            }
        } else if (action.equals("kenNFCAddReadTagListener")) {
            // Registering only points the field at this object. It does not affect a read that was
            // already started.
            tagReadListener = this;
            JSONObject resultObject = new JSONObject();
            try {
                // "eventRegistered" marks the acknowledgement, so the caller can tell it apart
                // from the "eventRaised" replies later sent on the same callback.
                resultObject.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        resultObject,
                        "kenNFCAddReadTagListener",
                        true);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCAddReadTagListener",
                        false);
                ex.printStackTrace();
            }
        } else if (action.equals("kenNFCAddDetectTagListener")) {
            tagDetectedListener = this;
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        resultObject,
                        "kenNFCAddDetectTagListener",
                        true);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCAddDetectTagListener",
                        false);
                ex.printStackTrace();
            }
        } else if (action.equals("kenNFCAddDocumentSecurityObjectVerificationListener")) {
            completionListener = this;
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        resultObject,
                        "kenNFCAddDocumentSecurityObjectVerificationListener",
                        true);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCAddDocumentSecurityObjectVerificationListener",
                        false);
                ex.printStackTrace();
            }
        } else if (action.equals("kenNFCRemoveReadTagListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kenNFCAddReadTagListener");
                // Clearing the field stops this listener from being passed to later reads. A
                // reader that already holds it is not told.
                tagReadListener = null;
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        "Ok",
                        "kenNFCRemoveReadTagListener",
                        false);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCRemoveReadTagListener",
                        false);
                ex.printStackTrace();
            }
        } else if (action.equals("kenNFCRemoveDetectTagListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kenNFCAddDetectTagListener");
                // Clearing the field stops this listener from being passed to later reads. A
                // reader that already holds it is not told.
                tagDetectedListener = null;
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        "Ok",
                        "kenNFCRemoveDetectTagListener",
                        false);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCRemoveDetectTagListener",
                        false);
                ex.printStackTrace();
            }
        } else if (action.equals("kenNFCRemoveDocumentSecurityObjectVerificationListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kenNFCAddDocumentSecurityObjectVerificationListener");
                // Clearing the field stops this listener from being passed to later verifications.
                // A verification already running keeps the one it was given.
                completionListener = null;
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        "Ok",
                        "kenNFCRemoveDocumentSecurityObjectVerificationListener",
                        false);
            } catch (Exception ex) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        ex.toString(),
                        "kenNFCRemoveDocumentSecurityObjectVerificationListener",
                        false);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Description of the object JSON associated with MRZ information.
     *
     * @param result
     *      The Machine Readable Zone result.
     * @return JSON object with MRZ information.
     * @throws JSONException
     */
    private JSONObject getJSONObjectFromMRZInformation(IMRZResult result) throws JSONException {
        JSONObject mrz = new JSONObject();
        // putOpt skips null values, so any MRZ field the result lacks is left out of the JSON
        // rather than set to null.
        mrz.putOpt("mrz", result.getMRZ());
        mrz.putOpt("dateOfBirth", result.getDateOfBirth());
        mrz.putOpt("documentCode", result.getDocumentCode());
        mrz.putOpt("dateOfExpiry", result.getDateOfExpiry());
        mrz.putOpt("surname", result.getSurname());
        mrz.putOpt("givenNames", result.getGivenNames());
        mrz.putOpt("gender", result.getGender());
        mrz.putOpt("nationalityCode", result.getNationalityCode());
        mrz.putOpt("documentNumber", result.getDocumentNumber());
        mrz.putOpt("personalNumber", result.getPersonalNumber());
        mrz.putOpt("issuingStateCode", result.getIssuingStateCode());
        return mrz;
    }

    /**
     * Description of the return JSON as a result of the reading the NFC tag on an identity document.
     * Includes MRZ, face image, and document security object information.
     *
     * @param data
     *      The object with the result of the NFC reading.
     * @return JSON object with the tag data.
     * @throws JSONException
     */
    private JSONObject getJSONObjectFromTagData(ITagData data) throws JSONException {
        JSONObject tagData = new JSONObject();
        tagData.putOpt("mrzResult", getJSONObjectFromMRZInformation(data.getMRZInformation()));
        tagData.putOpt("faceImage", ImageHelper.getBase64FromImage(data.getFaceImage()));
        // Base64.DEFAULT wraps the output with line breaks. The DEFAULT decode in
        // verifyDocumentSecurityObject accepts them, so this string can be passed back as is.
        tagData.putOpt("documentSecurityObject", Base64.encodeToString(data.getDocumentSecurityObject(), Base64.DEFAULT));
        return tagData;
    }
    
    /**
     * Reads the tag.
     * 
     * @param params
     *             idNumber : Document number
     *             expirationDate : Document's expiration date
     *             dateOfBirth : Date of birth
     */ 
    private void readTag(JSONObject params) {
        try {
            // If args has no JSON object at index 0, params is null and this line throws. The
            // catch below reports that as an ERROR reply. Missing keys become empty strings
            // through optString.
            String idNumber = params.optString("idNumber");
            String dateOfExpiry = params.optString("expirationDate");
            String dateOfBirth = params.optString("dateOfBirth");
            
            // The listener fields are read here, once per read, so kenNFCAddReadTagListener and
            // kenNFCAddDetectTagListener must run before kenNFCReadTag to receive its events. A
            // field still null is passed as null.
            NFCTagParameters parameters = new NFCTagParameters(idNumber, dateOfBirth, dateOfExpiry, tagReadListener, tagDetectedListener);
            tagReader.readTag(parameters, mCordova.getActivity());
            // This reply only confirms that the read has started. The tag data arrives later
            // through onTagRead on the read-listener callback.
            ResponseUtil.sendResponseMsg(
                    Status.OK,
                    "Ok",
                    "kenNFCReadTag",
                    true);
        } catch(Exception ex) {
            ResponseUtil.sendResponseMsg(
                    Status.ERROR,
                    ex.toString(),
                    "kenNFCReadTag",
                    false);
            ex.printStackTrace();
        }
    }

    /**
     * Verifies the document security object's certificate.
     * 
     * @param params
     *             documentSecurityObject : Base64 Document Security Object
     *             androidMasterListPath : Master list path (android only)
     */  
    private void verifyDocumentSecurityObject(JSONObject params) {
    	try {
            String documentSecurityObject = params.optString("documentSecurityObject");
            String masterListPath = params.optString("androidMasterListPath");
            // Text that is not valid Base64 makes decode throw IllegalArgumentException. The catch
            // below reports it as an ERROR reply.
            byte[] byteDocumentSecurityObject = Base64.decode(documentSecurityObject,  Base64.DEFAULT);
            
            // As with reading, the completion listener is taken at call time, so register the
            // verification listener before calling this action.
            tagReader.verifyDocumentSignerCertificate(byteDocumentSecurityObject, masterListPath, completionListener);

            // This confirms only that verification has started. The outcome is delivered later
            // through onComplete.
            ResponseUtil.sendResponseMsg(
                    Status.OK,
                    "Ok",
                    "kenNFCVerifyDocumentSecurityObject",
                    true);
        } catch(Exception ex) {
            ResponseUtil.sendResponseMsg(
                    Status.ERROR,
                    ex.toString(),
                    "kenNFCVerifyDocumentSecurityObject",
                    false);
            ex.printStackTrace();
        }
    	
    }

    /**
     * Occurs when the tag reading has finished and returns the result of the NFC reading,
     * or the exception if the reading failed. Passed to NFCTagReader through NFCTagParameters.
     * 
     * @param data
     *            object with the result of the NFC reading 
     * @param ex
     *            object that contains the exception, if any
     */
    public void onTagRead(ITagData data, Exception ex) {
        // A non-null result wins even if an exception is also supplied. When both are null nothing
        // is sent.
        if (data != null) {
            try {
                JSONObject resultObject = getJSONObjectFromTagData(data);
                // "eventRaised" marks a real tag result, as opposed to the registration
                // acknowledgement.
                resultObject.putOpt("eventType", "eventRaised");
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        resultObject,
                        "kenNFCAddReadTagListener",
                        true);
            } catch (Exception exc) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        exc.toString(),
                        "kenNFCAddReadTagListener",
                        false);
                exc.printStackTrace();
            }
        } else if (ex != null) {
            ResponseUtil.sendResponseMsg(
                    Status.ERROR,
                    ex.toString(),
                    "kenNFCAddReadTagListener",
                    false);
            ex.printStackTrace();
        }
    }

    /**
     * Occurs when a tag is detected by the device's NFC reader.
     * Passed to NFCTagReader through NFCTagParameters.
     */
    public void onTagDetected() {
        // This is reached only when this object was passed as the detect listener in readTag.
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(
                    Status.OK,
                    resultObject,
                    "kenNFCAddDetectTagListener",
                    true);
        } catch (Exception ex) {
            ResponseUtil.sendResponseMsg(
                    Status.ERROR,
                    ex.toString(),
                    "kenNFCAddDetectTagListener",
                    false);
            ex.printStackTrace();
        }
    }

    /**
     * Occurs when the document security object verification has finished and returns whether
     * the certificate is valid, or the exception if the verification failed. Passed as a
     * parameter to NFCTagReader verifyDocumentSignerCertificate.
     */
    @Override
    public void onComplete(Boolean certificateValid, Exception ex) {
        // Here the exception is checked first, the opposite of onTagRead. A failure is reported
        // even if a result value came with it.
        if (ex != null) {
            ResponseUtil.sendResponseMsg(
                    Status.ERROR,
                    ex.toString(),
                    "kenNFCAddDocumentSecurityObjectVerificationListener",
                    false);
            ex.printStackTrace();
        } else {
            JSONObject resultObject = new JSONObject();
            try {
                // putOpt skips null values, so a null certificateValid produces an event with no
                // isCertificateValid key.
                resultObject.putOpt("isCertificateValid", certificateValid);
                resultObject.putOpt("eventType", "eventRaised");
                ResponseUtil.sendResponseMsg(
                        Status.OK,
                        resultObject,
                        "kenNFCAddDocumentSecurityObjectVerificationListener",
                        true);
            } catch (Exception exc) {
                ResponseUtil.sendResponseMsg(
                        Status.ERROR,
                        exc.toString(),
                        "kenNFCAddDocumentSecurityObjectVerificationListener",
                        false);
                exc.printStackTrace();
            }
        }
    }
}
