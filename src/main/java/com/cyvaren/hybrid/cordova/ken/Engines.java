/*
 * Connects Cordova plugin actions to an image processor engine and sends each result back through
 * ResponseUtil.sendResponseMsg, keyed by action name. executeAction records the caller's callback
 * id under the action name. It then hands actions carrying certain name markers to other action
 * singletons and handles the image-processor actions itself: options, output path, processing,
 * cancelling, quick analysis, and adding or removing listeners. Slow work runs on the Cordova
 * thread pool, so its reply comes later from a worker thread. One shared ImageProcessor and an
 * optional ImageProcessorConfiguration persist between calls. The four listener callbacks forward
 * engine events on the callback ids stored under the matching "Add...Listener" action names.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ked.BasicSettingsProfiles;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.ked.ImageProcessorConfigurations;
import com.cyvaren.hybrid.cordova.ked.QuickAnalysisFeedbacks;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.ImageProcessor.AnalysisCompleteEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.AnalysisCompleteListener;
import com.cyvaren.kmc.ken.engines.ImageProcessor.AnalysisProgressEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.AnalysisProgressListener;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutListener;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ProcessProgressEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ProcessProgressListener;
import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisSettings;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for image-out, process-progress, analysis-complete and
 * analysis-progress events. Each callback turns its event into JSON and sends it under the action
 * name that registered it, so a JS caller receives events on the callback it used to register.
 */
public class Engines implements ImageOutListener, ProcessProgressListener, AnalysisCompleteListener, AnalysisProgressListener {

    // singleton instance of this class
    private static Engines self = null;

    JSONObject result = null;
    /**
     * Supplies the thread pool for the asynchronous actions and the activity whose files directory
     * is used to resolve bare output file names.
     */
    private CordovaInterface mCordova = null;
    /**
     * Holds every processor option set through these actions: representation, MIME type, JPEG
     * quality, profiles, output path and registered listeners. It lives as long as this instance,
     * and cleanUp discards it.
     */
    private ImageProcessor mImageProcessor = null;
    /**
     * When non-null, kenProcessImage calls the configuration overload of processImage and the
     * processor's own profiles are not used. kenImageProcessorSetOptions replaces it or clears it
     * on every successful call.
     */
    private ImageProcessorConfiguration imageProcessorConfiguration = null;

    // constructor
    public Engines(CordovaInterface cordova) {
        mCordova = cordova;
        // The configuration starts non-null. Until a kenImageProcessorSetOptions call arrives
        // without a configuration, processing therefore goes through the configuration overload
        // with default settings.
        mImageProcessor = new ImageProcessor();
        imageProcessorConfiguration = new ImageProcessorConfiguration();
    }

    /**
     * Singleton access to this adapter
     *
     * @return instance of Engines
     */
    public static Engines getInstance(CordovaInterface cordova) {

        // The cordova argument takes effect only when an instance is created. Later calls return
        // the existing instance and ignore it, until cleanUp resets self.
        if (self == null) {
            self = new Engines(cordova);
        }
        return self;
    }

    /**
     * Executes the request.
     *
     * @param action       The action to execute.
     * @param args         JSONArry of arguments for the action.
     * @param callbackContext The callback context of the call.
     */
    public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {

        /**
         * Record the callback IDs for all calls
         */
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        // Routing uses contains, not equals, so any action name holding the marker anywhere is
        // forwarded, and the first matching branch wins. For example, an action containing both
        // "kenODE" and "kenServer" goes to OnDeviceExtractionAction. An action that matches no
        // branch in this chain gets no reply from this method.
        if (action.contains("kenODE")) {
            OnDeviceExtractionAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenServer")) {
            ServerProjectProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenLocal")) {
            LocalProjectProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenBundle")) {
            BundleCacheProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenQE")) {
            QuickExtractionAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenGR")) {
            GlareRemoverAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } else if (action.contains("kenNFC")) {
            NFCTagReaderAction.getInstance(mCordova).executeAction(action, args, callbackContext);

        } // Image Processor

        /**
         * Set the Image Processor options
         */
        else if (action.equals("kenImageProcessorSetOptions")) {
            // Runs on the thread pool, so executeAction returns before the options are applied.
            // The OK or error reply is sent later from the worker thread.
            this.mCordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        BasicSettingsProfile bsp;
                        ImagePerfectionProfile ipp = null;
                        // optJSONObject returns null when the first argument is missing or is not
                        // an object, which leads to the parameter error reply below.
                        JSONObject obj = args.optJSONObject(0);  // Data
                        if (obj != null) {
                            // ProcessedImage
                            JSONObject options = obj.optJSONObject("ProcessedImage");
                            if (options != null) {
                                // optString yields an empty string for an absent key, so that
                                // setting stays unchanged. An unknown enum name makes valueOf
                                // throw IllegalArgumentException. The catch below reports that,
                                // but any setter that already ran stays applied.
                                if (!options.optString("representation").equals(""))
                                    mImageProcessor.setProcessedImageRepresentation(Image.ImageRep.valueOf(options.optString("representation")));
                                if (!options.optString("mimeType").equals(""))
                                    mImageProcessor.setProcessedImageMimeType(Image.ImageMimeType.valueOf(options.optString("mimeType")));
                                // optInt returns 0 for an absent or non-numeric value, so 0 or any
                                // negative number leaves the current JPEG quality as it is.
                                if (options.optInt("jpegQuality") > 0)
                                    mImageProcessor.setProcessedImageJpegQuality(options.optInt("jpegQuality"));
                            }

                            JSONObject basicSettingsProfile = obj.optJSONObject("BasicSettingsProfile");
                            JSONObject imagePerfectionProfile = obj.optJSONObject("ImagePerfectionProfile");
                            JSONObject imageProcessorConfiguration = obj.optJSONObject("ImageProcessorConfiguration");

                            // Precedence is configuration, then image perfection profile, then
                            // basic settings profile. A configuration clears both profiles on the
                            // processor. A perfection profile leaves the basic profile untouched.
                            // A basic profile alone clears the perfection profile first. If none
                            // of the three is given, only the configuration is cleared.
                            if(imageProcessorConfiguration != null){
                                Engines.this.imageProcessorConfiguration = ImageProcessorConfigurations.JSONToIPC(imageProcessorConfiguration);
                                mImageProcessor.setImagePerfectionProfile(null);
                                mImageProcessor.setBasicSettingsProfile(null);

                            }else{
                                // Clearing the configuration makes kenProcessImage call
                                // processImage(img), which relies on whichever profiles the
                                // processor holds.
                                Engines.this.imageProcessorConfiguration = null;
                                if (imagePerfectionProfile != null) {
                                    ipp = BasicSettingsProfiles.JSONToIPP(imagePerfectionProfile);
                                    mImageProcessor.setImagePerfectionProfile(ipp);
                                } else {
                                    if (basicSettingsProfile != null) {
                                        bsp = BasicSettingsProfiles.JSONToBSP(basicSettingsProfile);
                                        mImageProcessor.setImagePerfectionProfile(null);
                                        mImageProcessor.setBasicSettingsProfile(bsp);

                                    }
                                }
                            }
                            // OK is sent even when the object had none of the recognised sections.
                            ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorSetOptions", false);
                        } else {
                            ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenImageProcessorSetOptions", false);
                        }

                    } catch (Exception e) {
                        // Conversion failures from the helper classes, and enum lookup failures,
                        // end up here as the exception's toString text.
                        ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorSetOptions", false);
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Get the Image Processor options
         */
        else if (action.equals("kenImageProcessorGetOptions")) {
            // Runs synchronously on the calling thread. Only JSONException is caught here, so
            // other runtime exceptions reach the caller of executeAction.
            JSONObject obj = new JSONObject();
            // ProcessedImage options
            JSONObject options = new JSONObject();
            JSONObject bsp;
            JSONObject ipp;
            JSONObject ipc;
            try {
                // org.json's putOpt skips a null value, so an option read as null is left out of
                // the reply rather than written as null.
                options.putOpt("representation", mImageProcessor.getProcessedImageRepresentation().name());
                options.putOpt("mimeType", mImageProcessor.getProcessedImageMimeType().name());
                options.putOpt("jpegQuality", mImageProcessor.getProcessedImageJpegQuality());

                bsp = BasicSettingsProfiles.BSPToJSON(mImageProcessor.getBasicSettingsProfile());
                obj.putOpt("ProcessedImage", options);

                obj.putOpt("BasicSettingsProfile", bsp);

                ipp = BasicSettingsProfiles.IPPToJSON(mImageProcessor.getImagePerfectionProfile());

                obj.putOpt("ImagePerfectionProfile", ipp);

                // With no configuration set, ipc is null and putOpt leaves the
                // "ImageProcessorConfiguration" key out of the reply.
                ipc = (imageProcessorConfiguration != null) ? ImageProcessorConfigurations.IPCToJSON(imageProcessorConfiguration) : null;

                obj.putOpt("ImageProcessorConfiguration", ipc);

                ResponseUtil.sendResponseMsg(Status.OK, obj, "kenImageProcessorGetOptions", false);


            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorGetOptions", false);
                e.printStackTrace();
            }
        }

        /**
         * Set file path for Processed Image
         */
        else if (action.equals("kenSpecifyProcessedImageFilePath")) {
            this.mCordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    // optString returns an empty string for a missing first argument, which takes
                    // the "Specified File Path is empty" branch.
                    String filePath = args.optString(0);
                    if (!filePath.isEmpty()) {

                        try {
                            // A path containing a separator is used as given, but only if its
                            // parent directory already exists. For example, "/sdcard/out/a.jpg"
                            // needs "/sdcard/out" to exist. The file itself is not created here.
                            if (filePath.contains(File.separator)) {
                                String parentPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
                                File parentFile = new File(parentPath);
                                if (!parentFile.exists() && !parentFile.isDirectory()) {

                                    ResponseUtil.sendResponseMsg(Status.ERROR, "File path is Invalid", "kenSpecifyProcessedImageFilePath", false);
                                    return;
                                }
                            } else {
                                // A bare name goes into the app files directory.
                                // kenGetProcessedImageFilePath strips the directory's path, so it
                                // returns the name after a separator.
                                filePath = mCordova.getActivity().getFilesDir().getAbsolutePath() + File.separator + filePath;
                            }
                            // The stored path is read by kenProcessImage, which deletes any
                            // existing file there before processing, and by
                            // kenGetProcessedImageFilePath.
                            mImageProcessor.setProcessedImageFilePath(filePath);
                            ResponseUtil.sendResponseMsg(Status.OK, "", "kenSpecifyProcessedImageFilePath", false);
                        } catch (Exception e) {
                            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenSpecifyProcessedImageFilePath", false);
                        }
                    } else {
                        ResponseUtil.sendResponseMsg(Status.ERROR, "Specified File Path is empty", "kenSpecifyProcessedImageFilePath", false);
                    }
                }
            });
        }

        /**
         * Get File Path for Processed Image
         */
        else if (action.equals("kenGetProcessedImageFilePath")) {
            // Runs synchronously on the calling thread.
            try {
                String processedImageFilePath = mImageProcessor.getProcessedImageFilePath();
                if (processedImageFilePath != null) {
                    File appDirectory = this.mCordova.getActivity().getFilesDir();
          /* This returns the app's files directory path */
                    String rootPath = appDirectory.getAbsolutePath();
          /* Remove the files directory path from the File Path and just return the custom Path */
                    if (processedImageFilePath.contains(rootPath)) {
                        // Worked example: with files directory "/data/user/0/app/files" and stored
                        // path "/data/user/0/app/files/out.jpg", the reply is "/out.jpg". A path
                        // that does not contain the files directory path is returned unchanged.
                        processedImageFilePath = processedImageFilePath.substring(rootPath.length());
                    }
                    ResponseUtil.sendResponseMsg(Status.OK, processedImageFilePath, "kenGetProcessedImageFilePath", false);

                } else {
                    // Sent when the processor reports no output path.
                    ResponseUtil.sendResponseMsg(Status.ERROR, "File Path empty", "kenGetProcessedImageFilePath", false);
                }
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenGetProcessedImageFilePath", false);
            }
        }

        /**
         * Process Image
         */
        else if (action.equals("kenProcessImage")) {
            this.mCordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        String imageID = args.optString(0);
                        if (!(imageID == null || imageID.equals(""))) {

                            // Image ids refer to entries in the ImageArray registry. That is where
                            // imageOut and analysisComplete register produced images, and the ids
                            // go back to JS in their replies.
                            Image img = ImageArray.getInstance().getImagefromID(imageID);
                            // A missing image and a NONE representation produce the same error
                            // reply, so the message does not say which check failed.
                            if (img != null && mImageProcessor.getProcessedImageRepresentation() != Image.ImageRep.IMAGE_REP_NONE) {

                                // Image Representation is FILE or BOTH   // FilePath is empty check
                                if ((mImageProcessor.getProcessedImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE ||
                                        mImageProcessor.getProcessedImageRepresentation() == Image.ImageRep.IMAGE_REP_BOTH)
                                        && mImageProcessor.getProcessedImageFilePath() != null && !mImageProcessor.getProcessedImageFilePath().isEmpty()) {
                                    // Any file already at the output path is removed before
                                    // processing, but only when the representation includes a
                                    // file. The boolean returned by delete is not checked.
                                    File processedImageFile = new File(mImageProcessor.getProcessedImageFilePath());
                                    if (processedImageFile.exists())
                                        processedImageFile.delete();
                                }

                                // The stored configuration, when present, takes precedence over
                                // the processor's profiles (see kenImageProcessorSetOptions).
                                if(imageProcessorConfiguration != null)
                                    mImageProcessor.processImage(img, imageProcessorConfiguration);
                                else mImageProcessor.processImage(img);
                                // This reply carries no image. The processed image is delivered
                                // through imageOut to the callback registered by
                                // kenImageProcessorAddImageOutEventListener.
                                ResponseUtil.sendResponseMsg(Status.OK, "", "kenProcessImage", false);

                            } else ResponseUtil.sendResponseMsg(Status.ERROR, "Image not available or Image Representaion is NONE ", "kenProcessImage", false);
                        } else {
                            ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenProcessImage", false);
                        }
                    } catch (KmcException kmcExcp){
                        ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kmcExcp.getErrorInfo()), "kenProcessImage", false);
                        kmcExcp.printStackTrace();
                    }
                    catch (KmcRuntimeException runTimeExcp) {

                        // A licensing error from the engine is reported as the image processor's
                        // invalid-license error. Every other runtime error is reported with its
                        // own error info.
                        if(runTimeExcp.getErrorInfo() == ErrorInfo.KMC_EV_LICENSING){
                            ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(ErrorInfo.KMC_IP_LICENSE_INVALID), "kenProcessImage", false);
                        }else {
                            ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(runTimeExcp.getErrorInfo()), "kenProcessImage", false);
                        }
                        runTimeExcp.printStackTrace();
                    }
                    catch (Exception e) {
                        ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenProcessImage", false);
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Cancell Image Process
         */
        else if (action.equals("kenCancelImageProcess")) {
            try {
                // Runs synchronously. This reply only acknowledges the cancel call. A cancellation
                // reported by the engine reaches imageOut as an event whose status is
                // KMC_EV_CANCEL_OPERATION_SUCCESS.
                mImageProcessor.cancel();
                ResponseUtil.sendResponseMsg(Status.OK, "", "kenCancelImageProcess", false);
            } catch (KmcRuntimeException runTimeExcp) {

                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(runTimeExcp.getErrorInfo()), "kenCancelImageProcess", false);
                runTimeExcp.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenCancelImageProcess", false);
                e.printStackTrace();
            }
        }

        /**
         * Do Quick Analysis
         */
        else if (action.equals("kenImageProcessorDoQuickAnalysis")) {
            this.mCordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {

                        JSONObject obj = args.optJSONObject(0);
                        if (obj != null) {
                            String imageID = obj.optString("imageID");
                            // optBoolean returns false when the key is absent, so no output image
                            // is requested unless the flag is set.
                            boolean generateOutputImage = obj.optBoolean("generateOutputImage");

                            if (!(imageID == null || imageID.equals(""))) {

                                Image img = ImageArray.getInstance().getImagefromID(imageID);
                                if (img != null) {
                                    // The OK reply only confirms the call. Feedback and any output
                                    // image arrive through analysisComplete.
                                    mImageProcessor.doQuickAnalysis(img, generateOutputImage);
                                    ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorDoQuickAnalysis", false);
                                } else ResponseUtil.sendResponseMsg(Status.ERROR, "Image not available ", "kenImageProcessorDoQuickAnalysis", false);
                            } else ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenImageProcessorDoQuickAnalysis", false);
                        } else {
                            ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenImageProcessorDoQuickAnalysis", false);
                        }
                    } catch (KmcException e){
                        ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenImageProcessorDoQuickAnalysis", false);
                        e.printStackTrace();
                    }
                    catch (NullPointerException nullProinterExcp) {

                        // Any NullPointerException raised during analysis is reported with this
                        // fixed message, whatever its actual source.
                        ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorDoQuickAnalysis", false);
                        nullProinterExcp.printStackTrace();
                    } catch (Exception e) {
                        // getMessage may be null, and in that case the error reply carries no
                        // text.
                        ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(), "kenImageProcessorDoQuickAnalysis", false);
                        e.printStackTrace();
                    }
                }
            });
        }
        /**
         * Do Quick Analysis with settings
         */
        else if (action.equals("kenImageProcessorDoQuickAnalysisWithSettings")) {
            this.mCordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {

                        JSONObject obj = args.optJSONObject(0);
                        if (obj != null) {
                            String imageID = obj.optString("imageID");
                            boolean generateOutputImage = obj.optBoolean("generateOutputImage");

                            if (!(imageID == null || imageID.equals(""))) {

                                Image img = ImageArray.getInstance().getImagefromID(imageID);
                                if (img != null) {

                                    // Stays null when the request has no "settings" object, and is
                                    // then passed to doQuickAnalysis as null.
                                    QuickAnalysisSettings qa = null;
                                    JSONObject settings = obj.optJSONObject("settings");
                                    if(settings != null){
                                        // Boolean flags use optBoolean and default to false.
                                        // Numeric values use getDouble or getInt, which throw
                                        // JSONException when a key is missing or not numeric. The
                                        // generic catch below then replies with the exception
                                        // message. Because every value is read before qa is built,
                                        // a failure leaves no partial settings object.
                                        boolean enableBlurDetection = settings.optBoolean("enableBlurDetection");
                                        boolean enableLegacyBlurDetection = settings.optBoolean("enableLegacyBlurDetection");
                                        boolean enableSaturationDetection = settings.optBoolean("enableSaturationDetection");
                                        boolean enableGlareDetection = settings.optBoolean("enableGlareDetection");
                                        double glareDetectionIntensityFraction = settings.getDouble("glareDetectionIntensityFraction");
                                        int glareDetectionIntensityThreshold = settings.getInt("glareDetectionIntensityThreshold");
                                        double glareDetectionMinimumGlareAreaFraction = settings.getDouble("glareDetectionMinimumGlareAreaFraction");
                                        int glareDetectionNumberOfTiles = settings.getInt("glareDetectionNumberOfTiles");
                                        double glareDetectedThreshold = settings.getDouble("glareDetectedThreshold");
                                        int blurThreshold = settings.getInt("blurThreshold");
                                        int legacyBlurThreshold = settings.getInt("legacyBlurThreshold");
                                        int blurCountPercentThreshold = settings.getInt("blurCountPercentThreshold");
                                        boolean enableSkewDetection = settings.optBoolean("enableSkewDetection");
                                        boolean enableShadowDetection = settings.optBoolean("enableShadowDetection");
                                        boolean enableMissingBordersDetection = settings.optBoolean("enableMissingBordersDetection");
                                        boolean enableLowContrastBackgroundDetection = settings.optBoolean("enableLowContrastBackgroundDetection");
                                        boolean useMRZPassportDetection  = settings.optBoolean("useMRZPassportDetection");
                                        boolean useTargetFrameCrop = settings.optBoolean("useTargetFrameCrop");
                                        boolean useDocumentDetectionBasedCrop = settings.optBoolean("useDocumentDetectionBasedCrop");


                                        // Each value read above is copied to the settings with the
                                        // matching setter.
                                        qa = new QuickAnalysisSettings();
                                        qa.setBlurDetection(enableBlurDetection);
                                        qa.setLegacyBlurDetection(enableLegacyBlurDetection);
                                        qa.setSaturationDetection(enableSaturationDetection);
                                        qa.setGlareDetection(enableGlareDetection);
                                        qa.setGlareDetectionIntensityFraction(glareDetectionIntensityFraction);
                                        qa.setGlareDetectionIntensityThreshold(glareDetectionIntensityThreshold);
                                        qa.setGlareDetectionMinimumGlareAreaFraction(glareDetectionMinimumGlareAreaFraction);
                                        qa.setGlareDetectionNumberOfTiles(glareDetectionNumberOfTiles);
                                        qa.setGlareDetectedThreshold(glareDetectedThreshold);
                                        qa.setBlurThreshold(blurThreshold);
                                        qa.setLegacyBlurThreshold(legacyBlurThreshold);
                                        qa.setBlurCountPercentThreshold(blurCountPercentThreshold);
                                        qa.setSkewDetection(enableSkewDetection);
                                        qa.setShadowDetection(enableShadowDetection);
                                        qa.setLowContrastBackgroundDetection(enableLowContrastBackgroundDetection);
                                        qa.setMissingBordersDetection(enableMissingBordersDetection);
                                        // The three boolean flags are mapped to the profile's
                                        // ON/OFF enum values.
                                        qa.setUseMRZPassportDetection(useMRZPassportDetection ? ImagePerfectionProfile.UseMRZPassportDetection.ON : ImagePerfectionProfile.UseMRZPassportDetection.OFF);
                                        qa.setUseTargetFrameCrop(useTargetFrameCrop ? ImagePerfectionProfile.UseTargetFrameCrop.ON : ImagePerfectionProfile.UseTargetFrameCrop.OFF);
                                        qa.setUseDocumentDetectionBasedCrop(useDocumentDetectionBasedCrop ? ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON : ImagePerfectionProfile.UseDocumentDetectionBasedCrop.OFF);

                                    }

                                    // The three-argument overload is used even when qa is null.
                                    mImageProcessor.doQuickAnalysis(img, generateOutputImage, qa);
                                    ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorDoQuickAnalysisWithSettings", false);
                                } else ResponseUtil.sendResponseMsg(Status.ERROR, "Image not available ", "kenImageProcessorDoQuickAnalysisWithSettings", false);
                            } else ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenImageProcessorDoQuickAnalysisWithSettings", false);
                        } else {
                            ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kenImageProcessorDoQuickAnalysisWithSettings", false);
                        }
                    }catch (KmcException e){
                        ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenImageProcessorDoQuickAnalysisWithSettings", false);
                        e.printStackTrace();
                    }catch (NullPointerException nullProinterExcp) {

                        ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorDoQuickAnalysisWithSettings", false);
                        nullProinterExcp.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(), "kenImageProcessorDoQuickAnalysisWithSettings", false);
                        e.printStackTrace();
                    }
                }
            });
        }
        /**
         * Add Image Out Event Listener
         */
        else if (action.equals("kenImageProcessorAddImageOutEventListener")) {
            // The reply uses eventType "eventRegistered" and passes true as the last argument, as
            // the event callbacks do for raised events. This lets JS tell the registration apart
            // from later "eventRaised" payloads on the same callback.
            mImageProcessor.addImageOutEventListener(this);
            JSONObject imageOutObj = new JSONObject();  //just for event registered
            try {
                imageOutObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(Status.OK, imageOutObj, "kenImageProcessorAddImageOutEventListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddImageOutEventListener", false);
                e.printStackTrace();
            }

        }

        /**
         * Add Progress Event Listener
         */
        else if (action.equals("kenImageProcessorAddProcessProgressListener")) {
            // Same pattern as the image-out registration. Progress events then flow through
            // processProgress.
            mImageProcessor.addProcessProgressEventListener(this);
            JSONObject eventObj = new JSONObject();  //just for event registered
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(Status.OK, eventObj, "kenImageProcessorAddProcessProgressListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddProcessProgressListener", false);
                e.printStackTrace();
            }
        }

        /**
         * Add Analysis Complete Listener
         */
        else if (action.equals("kenImageProcessorAddAnalysisCompleteListener")) {
            // Same pattern. Completed analyses then flow through analysisComplete.
            mImageProcessor.addAnalysisCompleteEventListener(this);
            JSONObject eventObj = new JSONObject();  //just for event registered
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(Status.OK, eventObj, "kenImageProcessorAddAnalysisCompleteListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisCompleteListener", false);
                e.printStackTrace();
            }
        }

        /**
         * Add Analysis Progress Listener
         */
        else if (action.equals("kenImageProcessorAddAnalysisProgressListener")) {
            // Same pattern. Analysis progress then flows through analysisProgress.
            mImageProcessor.addAnalysisProgressEventListener(this);
            JSONObject eventObj = new JSONObject();  //just for event registered
            try {
                eventObj.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(Status.OK, eventObj, "kenImageProcessorAddAnalysisProgressListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisProgressListener", false);
                e.printStackTrace();
            }
        }

        /**
         * Remove Image Out Event Listener
         */
        else if (action.equals("kenImageProcessorRemoveImageOutEventListener")) {
            // Besides unregistering this listener, removes the callback id stored for the add
            // action, since the events were sent under that key.
            mImageProcessor.removeImageOutEventListener(this);
            ResponseUtil.callbackIDs.remove("kenImageProcessorAddImageOutEventListener");
            ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorRemoveImageOutEventListener", false);
        }

        /**
         * Remove Process Progress Listener
         */
        else if (action.equals("kenImageProcessorRemoveProcessProgressListener")) {
            // Unregisters and drops the stored callback id of the progress add action, like the
            // image-out removal.
            mImageProcessor.removeProcessProgressEventListener(this);
            ResponseUtil.callbackIDs.remove("kenImageProcessorAddProcessProgressListener");
            ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorRemoveProcessProgressListener", false);
        }

        /**
         * Remove Analysis Complete Listener
         */
        else if (action.equals("kenImageProcessorRemoveAnalysisCompleteListener")) {
            // Unregisters and drops the stored callback id of the analysis-complete add action.
            mImageProcessor.removeAnalysisCompleteEventListener(this);
            ResponseUtil.callbackIDs.remove("kenImageProcessorAddAnalysisCompleteListener");
            ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorRemoveAnalysisCompleteListener", false);
        }

        /**
         * Remove Analysis Progress Listener
         */
        else if (action.equals("kenImageProcessorRemoveAnalysisProgressListener")) {
            // Unregisters and drops the stored callback id of the analysis-progress add action.
            mImageProcessor.removeAnalysisProgressEventListener(this);
            ResponseUtil.callbackIDs.remove("kenImageProcessorAddAnalysisProgressListener");
            ResponseUtil.sendResponseMsg(Status.OK, "", "kenImageProcessorRemoveAnalysisProgressListener", false);
        }

    }


    /**
     * A produced image is added to ImageArray, and the JSON returned by addImage is sent with
     * eventType "eventRaised". Without an image, a cancel status is sent as its plain error
     * message, and any other status is sent as error-info JSON.
     */
    @Override
    public void imageOut(ImageOutEvent imageOutEvent) {
        try{
            if (imageOutEvent != null && imageOutEvent.getImage() != null) {
                JSONObject js = ImageArray.getInstance().addImage(imageOutEvent.getImage());
                js.putOpt("eventType", "eventRaised");
                ResponseUtil.sendResponseMsg(Status.OK, js, "kenImageProcessorAddImageOutEventListener", true);
            } else {

                if(imageOutEvent.getStatus() == ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS){
                    ResponseUtil.sendResponseMsg(Status.ERROR, ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS.getErrMsg(), "kenImageProcessorAddImageOutEventListener", true);
                }else {
                    ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(imageOutEvent.getStatus()), "kenImageProcessorAddImageOutEventListener", true);
                }
            }
        }
        catch (KmcRuntimeException runTimeExcp) {

            // Failures inside this handler pass false as the last argument, unlike the event
            // replies above, which pass true.
            ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(runTimeExcp.getErrorInfo()), "kenImageProcessorAddImageOutEventListener", false);
            runTimeExcp.printStackTrace();
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddImageOutEventListener", false);
            e.printStackTrace();
        }

    }

    @Override
    public void processProgress(ProcessProgressEvent progressEvent) {
        JSONObject progObj;
        // The reply starts from the JSON form of the event status, then has the progress
        // percentage, image id and eventType added. Every progress event is sent with Status.OK,
        // whatever the status it carries.
        progObj = JSONErrorInfo.ErrorInfoToJSON(progressEvent.getStatus());
        try {
            progObj.putOpt("ProgressPercent", progressEvent.getProgressPct());
            progObj.putOpt("imageID", progressEvent.getImageID());
            progObj.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(Status.OK, progObj, "kenImageProcessorAddProcessProgressListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddProcessProgressListener", false);
            e.printStackTrace();
        }

    }

    @Override
    public void analysisComplete(AnalysisCompleteEvent analysisCompleteEvent) {

        try {

            JSONObject qa = new JSONObject();
            // Success is tested by comparing the status error code with the ordinal of
            // KMC_SUCCESS. A null event goes on to the null check below.
            if (analysisCompleteEvent == null || analysisCompleteEvent.getStatus().getErr() == ErrorInfo.KMC_SUCCESS.ordinal()) {
                // Reached on success status or on a null event. A null event, or a successful
                // event with no image, gets the generic "Document analysis failed" reply.
                if (analysisCompleteEvent != null && analysisCompleteEvent.getImage() != null) {

                    // The feedback comes from the analysed image itself. The image is also
                    // registered in ImageArray, and its JSON is nested under "image" so JS can
                    // pass the id to later actions such as kenProcessImage.
                    qa.putOpt("QuickAnalysisFeedback", QuickAnalysisFeedbacks.analysisToJSON(analysisCompleteEvent.getImage().getImageQuickAnalysisFeedBack()));
                    qa.putOpt("eventType", "eventRaised");
                    qa.putOpt("image", ImageArray.getInstance().addImage(analysisCompleteEvent.getImage()));
                    ResponseUtil.sendResponseMsg(Status.OK, qa, "kenImageProcessorAddAnalysisCompleteListener", true);
                } else ResponseUtil.sendResponseMsg(Status.ERROR, "Document analysis failed", "kenImageProcessorAddAnalysisCompleteListener", false);
            } else
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(analysisCompleteEvent.getStatus()), "kenImageProcessorAddAnalysisCompleteListener", false);


        } catch (JSONException e) {
            // JSON building errors are reported under the analysis-complete action name with false
            // as the last argument.
            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisCompleteListener", false);
            e.printStackTrace();
        } catch (NullPointerException nullProinterExcp) {

            ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorAddAnalysisCompleteListener", false);
            nullProinterExcp.printStackTrace();
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(), "kenImageProcessorAddAnalysisCompleteListener", false);
            e.printStackTrace();
        }
    }

    @Override
    public void analysisProgress(AnalysisProgressEvent analysisProgressEvent) {
        JSONObject analysisProObj;
        // Built like processProgress, but the percentage goes under "AnalysisProgressPercent" and
        // is sent to the analysis-progress callback.
        analysisProObj = JSONErrorInfo.ErrorInfoToJSON(analysisProgressEvent.getStatus());
        try {
            analysisProObj.putOpt("imageID", analysisProgressEvent.getImageID());
            analysisProObj.putOpt("AnalysisProgressPercent", analysisProgressEvent.getProgressPct());
            analysisProObj.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(Status.OK, analysisProObj, "kenImageProcessorAddAnalysisProgressListener", true);
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisProgressListener", false);
            e.printStackTrace();
        }


    }

    /**
     * After this runs, the next getInstance call builds a new Engines with a fresh ImageProcessor.
     * Options, the output path and listener registrations held by the previous processor do not
     * carry over.
     */
    public static void cleanUp() {
        // nullify singleton, and those of the actions routed above; the quick extractor and the
        // glare remover are destroyed
        self = null;
        // Only these two actions are null-checked, because their instance cleanUp is called. The
        // remaining actions just have their static instance fields cleared.
        if (QuickExtractionAction.self != null) QuickExtractionAction.self.cleanUp();
        if (GlareRemoverAction.self != null) GlareRemoverAction.self.cleanUp();
        ServerProjectProviderAction.self = null;
        LocalProjectProviderAction.instance = null;
        BundleCacheProviderAction.instance = null;
        NFCTagReaderAction.self = null;
        OnDeviceExtractionAction.self = null;
    }

}
