package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.hybrid.cordova.kut.WebViewUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

/**
 * Sends each kui action to its module by the action name's prefix: kuiBC barcode view, kuiDC
 * document, kuiCHE check, kuiPC passport, kuiFCE fixed aspect ratio and kuiSC selfie
 * experiences, kuiQEA quick extractor agent; any other kui action goes to the image capture view.
 */
public class UiControls {

    private static UiControls self;
    private final CordovaInterface mCordova;

    private UiControls(CordovaInterface cordova) {
        mCordova = cordova;
    }

    /**
     * The web view is handed to WebViewUtil, which places the capture views over it.
     */
    public static UiControls getInstance(CordovaInterface cordova, CordovaWebView webView) {
        if (self == null) {
            self = new UiControls(cordova);
        }
        WebViewUtil.webView = webView;
        return self;
    }

    public void executeAction(String action, JSONArray args, CallbackContext callbackContext) {
        if (action.startsWith("kuiBC")) {
            BarCodeView.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiDC")) {
            DocumentCaptureExperienceAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiCHE")) {
            CheckCaptureExperienceAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiPC")) {
            PassportCaptureExperienceAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiFCE")) {
            FixedAspectRatioCaptureExperienceAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiSC")) {
            SelfieCaptureExperienceAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiQEA")) {
            QuickExtractorAgentAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        } else {
            ImageCaptureViewAction.getInstance(mCordova).executeAction(action, args, callbackContext);
        }
    }

    /**
     * Clears what each module holds. The barcode view is cleared by the plugin itself.
     */
    public static void cleanUp() {
        ImageCaptureViewAction.cleanUp();
        DocumentCaptureExperienceAction.cleanUp();
        CheckCaptureExperienceAction.cleanUp();
        PassportCaptureExperienceAction.cleanUp();
        FixedAspectRatioCaptureExperienceAction.cleanUp();
        SelfieCaptureExperienceAction.cleanUp();
        QuickExtractorAgentAction.cleanUp();
        self = null;
    }
}
