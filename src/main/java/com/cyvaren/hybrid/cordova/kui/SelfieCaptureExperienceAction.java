/*
 * Connects Cordova plugin actions to one shared SelfieCaptureExperience that sits on an
 * ImageCaptureView. executeAction dispatches on the action name and runs most work on the UI
 * thread. Each result goes back through ResponseUtil.sendResponseMsg under that same action name.
 * State lives in static fields: the singleton `self` and `mSelfieCaptureExperience`. A bind action
 * must create the experience before the guarded actions can work, and cleanUp clears both fields.
 * Options move both ways between JSON and the experience's getters and setters, and captured
 * images return through onImageCaptured.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageCapturedListener so that this same instance can be registered on the experience
 * and pass each captured image on to the JavaScript callback.
 */
public class SelfieCaptureExperienceAction implements ImageCapturedListener{
	/**
	 * Static, so it is shared by every instance. It stays null until a bind action's UI-thread
	 * runnable creates it, and cleanUp sets it back to null.
	 */
	public static SelfieCaptureExperience mSelfieCaptureExperience; 
	/**
	 * Singleton slot. getInstance fills it only while it is null, and cleanUp clears it.
	 */
	public static SelfieCaptureExperienceAction self = null; 
	private CordovaInterface mCordova = null;
	/**
	 * Stored only by kuiSCBindCaptureControlWithOptions, so cameraInitializationListener can apply
	 * the options again once the camera view has been created.
	 */
	private JSONObject presetExperienceOptions; // Default Selfie Capture Experience Options, to be used while binding.
	
	private SelfieCaptureExperienceAction(CordovaInterface cordova){
		mCordova = cordova;
	}
	
	/**
	 * The CordovaInterface from the first call is kept. Arguments passed on later calls are
	 * ignored until cleanUp resets `self`.
	 */
	public static SelfieCaptureExperienceAction getInstance(CordovaInterface cordova) {
        if(self == null) {
            self = new SelfieCaptureExperienceAction(cordova);
        }

        return self;
    }

	/**
	 * First records the callback ID under the action name in the shared ResponseUtil.callbackIDs.
	 * Every branch then replies by passing that same action name to ResponseUtil.sendResponseMsg.
	 */
	public void executeAction(final String action, final JSONArray args,final CallbackContext callbackContext) {

    	ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
    	 //Capture Plugin API's
    	if(action.equals("kuiSCBindCaptureControl")){
    		// The success reply for this action is sent from the runnable inside
    		// initSelfieCaptureExperience. Only its failures, such as null args or an unknown view
    		// ID, are reported here.
    		mCordova.getActivity().runOnUiThread(new Runnable() {
              	
              	@Override
              	public void run() {
    		  		try {	
    		  			initSelfieCaptureExperience(args);
    		  		} catch (Exception e) {
    		  			e.printStackTrace();
    		  			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCBindCaptureControl", false);
    		  		}
              	}
    		 });
    		 
    	 }
    	 
    	else if (mSelfieCaptureExperience == null && 
    			 !action.equals("kuiSCRemoveImageCapturedListener") &&
    			 !action.equals("kuiSCBindCaptureControlWithOptions")		
    			){

    		// This guard sits after the plain bind check, so while nothing is bound every other
    		// action fails here. The two exceptions are removing the listener, which allows a null
    		// experience, and binding with options, which creates it.
    		ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Selfie Capture Experience class found", action, false);
    		
    	}
    	
    	else if (action.equals("kuiSCTakePicture")){
    		// The OK reply only means takePicture was called. The image itself arrives later
    		// through onImageCaptured, and only if kuiSCAddImageCapturedListener registered this
    		// instance.
    		mCordova.getActivity().runOnUiThread(new Runnable() {
        		
        		@Override
        		public void run() {
	  			try {
	  				mSelfieCaptureExperience.takePicture();
	  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCTakePicture", false);
	  			} catch (Exception e) {
	  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCTakePicture", false);
	  				e.printStackTrace();
	  			}
        	}
		});

    	 }
    	 else if (action.equals("kuiSCGetOptions")){

		  		// Unlike the other option actions, this one runs on the calling thread, not the UI
		  		// thread. getSelfieCaptureExperienceOptions sends its own OK reply with the
		  		// collected JSON.
		  		try {
		  			
		  			getSelfieCaptureExperienceOptions();
		  		} catch (Exception e) {
		  			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCGetOptions", false);
		  			e.printStackTrace();
		  		}
    	 }
    	 else if (action.equals("kuiSCSetOptions")){

    		 mCordova.getActivity().runOnUiThread(new Runnable() {
            	
            	@Override
            	public void run() {
		  			try {
		  				// When the first argument is missing or not an object, optJSONObject
		  				// yields null, setSelfieCaptureExperienceOptions returns without changes,
		  				// and OK is still sent.
		  				setSelfieCaptureExperienceOptions(args.optJSONObject(0));
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCSetOptions", false);
		  			} catch (IllegalArgumentException e){
		  				// Color.parseColor throws IllegalArgumentException for a color string it
		  				// cannot parse, so bad LookAndFeel colors end up in this branch.
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSCSetOptions", false);
		  				e.printStackTrace();
		  			} 
		  			catch (Exception e) {
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCSetOptions", false);
		  				e.printStackTrace();
		  			}
            	}
		});

    		 
    	 }
    	 else if (action.equals("kuiSCStopCapture")){

    		 mCordova.getActivity().runOnUiThread(new Runnable() {
            	
            	@Override
            	public void run() {
		  			try {
		  				
		  				mSelfieCaptureExperience.stopCapture();
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCStopCapture", false);
		  			} catch (Exception e) {
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCStopCapture", false);
		  				e.printStackTrace();
		  			}
            	}
		});

    	 }
    	 else if (action.equals("kuiSCAddImageCapturedListener")){
    		 
    		// The registration reply carries eventType "eventRegistered". Later images come back
    		// under the same action name with "eventRaised", which lets the caller tell the two
    		// apart.
    		mSelfieCaptureExperience.addOnImageCapturedListener( this );
    		
	  			JSONObject registeredEvent = new JSONObject();
	  			try {
	  				registeredEvent.putOpt("eventType", "eventRegistered");
	  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, registeredEvent, "kuiSCAddImageCapturedListener", true);
	  			} catch (Exception e) {
	  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCAddImageCapturedListener", false);
	  				e.printStackTrace();
	  			}
    		
    	 }
    	 else if (action.equals("kuiSCRemoveImageCapturedListener")){

  			try {
  				// Drops the stored callback ID of the add action before detaching. The experience
  				// may be null here because the guard above lets this action through.
  				ResponseUtil.callbackIDs.remove("kuiSCAddImageCapturedListener");  
  				if(mSelfieCaptureExperience != null){
  					mSelfieCaptureExperience.removeOnImageCapturedListener(this);
  				}
  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCRemoveImageCapturedListener", false);
  			} catch (Exception e) {
  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCRemoveImageCapturedListener", false);
  				e.printStackTrace();
  			}

    	 }
    	 else if (action.equals("kuiSCDestroy")){
    		 mCordova.getActivity().runOnUiThread(new Runnable() {
            	
            	@Override
            	public void run() {
		  			// cleanUp clears the static state, so the next getInstance call builds a new
		  			// instance and the next bind creates a new experience. The OK reply is sent
		  			// whether or not anything was bound.
		  			cleanUp();
		  			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCDestroy", false);
            	}
		});
    		 
    	 }
    	 else if(action.equals("kuiSCBindCaptureControlWithOptions")){
    		 
    		 mCordova.getActivity().runOnUiThread(new Runnable() {
              	
              	@Override
              	public void run() {
    		  		try {
    		  			JSONObject bindOptions = args.optJSONObject(0);
    		  			// This runnable is already on the UI thread, and Activity.runOnUiThread
    		  			// runs its action at once when called from that thread. The runnable
    		  			// inside doesCaptureExperienceBindedWithICV has therefore created the
    		  			// experience before the options are applied on the next line.
    		  			if(doesCaptureExperienceBindedWithICV(bindOptions)){
    		  				// The options are kept as well as applied now, so the camera
    		  				// initialization listener can set them again when the camera view is
    		  				// created.
    		  				presetExperienceOptions = bindOptions.optJSONObject("CaptureExperienceOptions");
    		  				setSelfieCaptureExperienceOptions(presetExperienceOptions);
    		  			}
    		  			else{
	  						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
	  						return;
    		  			}
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCBindCaptureControlWithOptions", false);
    		  			
		  			} catch (JSONException e) {
		  				// A JSONException comes from getString when "ImageCaptureControlID" is
		  				// absent from the bind options.
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
		  				e.printStackTrace();		  				
		  			} 
		  			catch (Exception e) {
		  				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCBindCaptureControlWithOptions", false);
		  				e.printStackTrace();
		  			}
              	}
    		 });
    		   		 
    	 }
    }
   
    /**
     * Bind the Selfie Capture Experience with the Image Capture View whose ID is given in the JSON object.
     * @param object JSON object which contains the "ImageCaptureControlID".
     * @return Boolean (true/false)
     * @throws Exception
     */    
    public boolean doesCaptureExperienceBindedWithICV(JSONObject object) throws Exception{
    	// Throws for a null object or an unknown view ID. A missing ID key makes getString throw
    	// JSONException. Every path that does not throw returns true.
    	if(object == null){
			throw new Exception("Failed to complete Action - check parameters passed");
    	}
		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(object.getString("ImageCaptureControlID"));
		if(imageCaptureView == null){
				throw new Exception("Invalid Capture Control ID");
		}
		mCordova.getActivity().runOnUiThread(new Runnable() {
      	
		  	@Override
		  	public void run() {
				if (mSelfieCaptureExperience == null) {
					// The experience is created only while the static field is null. A second bind
					// naming a different view keeps the first experience and its view.
					mSelfieCaptureExperience = new SelfieCaptureExperience(imageCaptureView);
					// The listener is added only when this call creates the experience.
					imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
				}
		    } });
		return true;
    	
    }
    
    //Applies the preset experience options once the camera view has been created.
    CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
		
		@Override
		public void onCameraInitialized(CameraInitializationEvent event) {
			// Reacts only to the CAMERA_VIEW_CREATED status, and only after bind-with-options
			// stored options. Errors are reported under that bind action because the options came
			// from it.
			if ((event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) && (presetExperienceOptions != null)) {
				// Set presetExperienceOptions if already binded.
				try {
					setSelfieCaptureExperienceOptions(presetExperienceOptions);
				} catch (IllegalArgumentException e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				} catch (JSONException e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				} catch (Exception e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				}
			}
		}
	};
    
    /**
     * Create a new SelfieCaptureExperience instance & attach it with the Image Capture View
     * @param args array whose first element is the Image Capture View ID
     */
    public void initSelfieCaptureExperience(final JSONArray args) throws Exception{
    	// A missing first element makes args.getString(0) throw JSONException. The executeAction
    	// branch turns that into an ERROR reply.
    	if(args == null){
			throw new Exception("Failed to complete Action - check parameters passed");
    	}
		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(args.getString(0));
		if(imageCaptureView == null){
				throw new Exception("Invalid Capture Control ID");
		}
		mCordova.getActivity().runOnUiThread(new Runnable() {
  	
		  	@Override
		  	public void run() {
				if (mSelfieCaptureExperience == null) {
					mSelfieCaptureExperience = new SelfieCaptureExperience(imageCaptureView);
					imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
				}
				// OK is sent even when an experience already existed and nothing new was created.
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCBindCaptureControl", false);
		    } });  
    }

    /**
     * Get the selfie capture experience options (properties) of the bound selfie capture experience.
     * @throws Exception
     */
    public void getSelfieCaptureExperienceOptions() throws Exception{

    	// Builds JSON under the same keys that setSelfieCaptureExperienceOptions reads, so a
    	// result can be edited and passed back to kuiSCSetOptions.
    	JSONObject currentOptions = new JSONObject();
    	
    	JSONObject jsonLookAndFeel = new JSONObject();
    	JSONObject jsonSelfieCaptureCriteria = new JSONObject();
    	JSONObject jsonSelfieDetectionSettings = new JSONObject();
    	JSONObject jsonCenterPoint = new JSONObject();
    	
    	//Look And Feel Options
    	jsonLookAndFeel.putOpt("vibrationEnabled", mSelfieCaptureExperience.isVibrationEnabled());
    	// The 0xFFFFFF mask drops the alpha byte of the ARGB int. For example, 0xFF00FF00 becomes
    	// "#00FF00".
    	jsonLookAndFeel.putOpt("outerViewFinderColor", String.format("#%06X", (0xFFFFFF & mSelfieCaptureExperience.getOuterViewFinderColor()))); //Converting to hex CSS interpretable.
    	jsonLookAndFeel.putOpt("guidanceFrameColor", String.format("#%06X", (0xFFFFFF & mSelfieCaptureExperience.getFrameColor())));
    	
    	//Capture Criteria options
    	SelfieDetectionSettings selfieDetectionSettings = mSelfieCaptureExperience.getCaptureCriteria().getDetectionSettings();
    	
    	Point centerPoint = selfieDetectionSettings.getCenterPoint();
    	if(centerPoint == null) {
        	// With no centre point set, both coordinates are sent as JSON null instead of leaving
        	// the keys out.
        	jsonCenterPoint.putOpt("x", JSONObject.NULL);
        	jsonCenterPoint.putOpt("y", JSONObject.NULL);
    	} else {
    		jsonCenterPoint.putOpt("x", centerPoint.x);
    		jsonCenterPoint.putOpt("y", centerPoint.y);
    	}
    	jsonSelfieDetectionSettings.putOpt("centerPoint", jsonCenterPoint);
    	
    	jsonSelfieDetectionSettings.putOpt("aspectRatio", selfieDetectionSettings.getTargetFrameAspectRatio());
    	jsonSelfieDetectionSettings.putOpt("padding", selfieDetectionSettings.getTargetFramePaddingPercent());
    	jsonSelfieDetectionSettings.putOpt("minimumFaceSize", selfieDetectionSettings.getMinimumFaceSize());
    	jsonSelfieDetectionSettings.putOpt("faceAngleTolerance", selfieDetectionSettings.getFaceAngleTolerance());
		jsonSelfieCaptureCriteria.putOpt("SelfieDetectionSettings", jsonSelfieDetectionSettings);

		
    	
    	//Capture Message
    	CaptureMessage captureMessage = mSelfieCaptureExperience.getUserInstructionMessage();
    	JSONObject jsonCaptureMessage = CaptureMessageUtil.getJSONProperties(captureMessage);
    	// No mask is applied here, so alpha is kept as #AARRGGBB. %X prints a negative int as its
    	// unsigned hex, so 0x80000000 becomes "#80000000".
    	jsonCaptureMessage.putOpt("backgroundColor", String.format("#%08X", captureMessage.getBackgroundColor()));
    	
    	JSONObject jsonCapturedMessage = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getCapturedMessage());
    	
    	JSONObject jsonBlinkMessage = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getBlinkMessage());
    	
    	JSONObject jsonHoldSteadyMessage = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getHoldSteadyMessage());

		
    	//--VALUES SET to currentOptions--//
		currentOptions.putOpt("LookAndFeel", jsonLookAndFeel);
		currentOptions.putOpt("CaptureCriteria", jsonSelfieCaptureCriteria);
		currentOptions.putOpt("UserInstructionMessage", jsonCaptureMessage);
		currentOptions.putOpt("CapturedMessage", jsonCapturedMessage);
		currentOptions.putOpt("EyesBlinkInstructionMessage", jsonBlinkMessage);
		currentOptions.putOpt("HoldSteadyMessage", jsonHoldSteadyMessage);
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, currentOptions, "kuiSCGetOptions", false);
    }
    
    /**
     * Set selfie capture experience options (properties) for the bound selfie capture experience.
     * @param jsonOptions JSON object which contains the SelfieCaptureExperience options.
     * @throws Exception
     */
    public void setSelfieCaptureExperienceOptions(final JSONObject jsonOptions) throws Exception{
    	// A null options object is a silent no-op. Callers such as kuiSCSetOptions still report
    	// OK.
    	if(jsonOptions == null){
    		return;
    	}
    	
    	JSONObject jsonLookAndFeel = jsonOptions.optJSONObject("LookAndFeel");

    	JSONObject jsonSelfieCaptureCriteria = jsonOptions.optJSONObject("CaptureCriteria");
    	JSONObject jsonSelfieDetectionSettings = DocumentCaptureExperienceAction.optObject(jsonSelfieCaptureCriteria, "SelfieDetectionSettings");
    	JSONObject jsonCenterPoint = DocumentCaptureExperienceAction.optObject(jsonSelfieDetectionSettings, "centerPoint");
    	
    	JSONObject jsonCaptureMessage = jsonOptions.optJSONObject("UserInstructionMessage");
    	JSONObject jsonCapturedMessage = jsonOptions.optJSONObject("CapturedMessage");
    	JSONObject jsonBlinkMessage = jsonOptions.optJSONObject("EyesBlinkInstructionMessage");
    	JSONObject jsonHoldSteadyMessage = jsonOptions.optJSONObject("HoldSteadyMessage");
    	
		// The current criteria holder is edited in place with fresh detection settings and then
		// handed back through setCaptureCriteria.
		SelfieCaptureExperienceCriteriaHolder cc = mSelfieCaptureExperience.getCaptureCriteria();
    	//New detection settings filled from the JSON options; a value left out keeps its current one
		SelfieDetectionSettings newSelfieDetectionSettings = new SelfieDetectionSettings();

    	if(jsonSelfieCaptureCriteria != null){

	    	//Set Center Point
    		Point centerPoint = new Point();
    		// optInt returns 0 for a missing or non-numeric coordinate, so an absent x or y counts
    		// as 0.
    		centerPoint.x = jsonCenterPoint.optInt("x");
    		centerPoint.y = jsonCenterPoint.optInt("y");        	

	    	// The centre is applied only when both coordinates are nonzero. For example, {x:200,
	    	// y:0} is ignored, and the new settings object keeps the centre it was constructed
	    	// with rather than the current one.
	    	if ((centerPoint.x != 0) && (centerPoint.y != 0)) {
	    		newSelfieDetectionSettings.setCenterPoint(centerPoint);
	    	}
	    	
	    	//Set Aspect Ratio
	    	double aspectRatio = jsonSelfieDetectionSettings.optDouble("aspectRatio", cc.getDetectionSettings().getTargetFrameAspectRatio());
	    	// Each numeric setting falls back to the current value through optDouble's default.
	    	// For example, {"padding":10} changes only the padding, and the other values are
	    	// copied across.
	    	newSelfieDetectionSettings.setTargetFrameAspectRatio(aspectRatio);
	    	//Set Padding Percent
	    	double paddingPercent = jsonSelfieDetectionSettings.optDouble("padding", cc.getDetectionSettings().getTargetFramePaddingPercent());
	    	newSelfieDetectionSettings.setTargetFramePaddingPercent(paddingPercent);
	    	//Set Minimum Face Size
	    	double minFaceSize = jsonSelfieDetectionSettings.optDouble("minimumFaceSize", cc.getDetectionSettings().getMinimumFaceSize());
	    	newSelfieDetectionSettings.setMinimumFaceSize(minFaceSize);
	    	//Set Face Angle Tolerance
	    	double faceAngleTolerance = jsonSelfieDetectionSettings.optDouble("faceAngleTolerance", cc.getDetectionSettings().getFaceAngleTolerance());
	    	newSelfieDetectionSettings.setFaceAngleTolerance(faceAngleTolerance);
	    	
	    	//Add it to criteriaHolder "cc"
	    	cc.setDetectionSettings(newSelfieDetectionSettings);
	    	
	    	//Apply Capture Criteria
	    	mSelfieCaptureExperience.setCaptureCriteria(cc);
	    	
    	}
    	
    	if(jsonCaptureMessage != null){
    		// Get previously set capture message
    		CaptureMessage captureMessage = mSelfieCaptureExperience.getUserInstructionMessage();
    		//Apply capture message
    		captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, jsonCaptureMessage, Localization.SELFIE_USER_INSTRUCTION_MSG);
    		// Each message block starts from the experience's current message. It passes that
    		// message, the JSON and a message-specific Localization constant to
    		// CaptureMessageUtil.setJSONProperties, then stores the object that comes back.
    		mSelfieCaptureExperience.setUserInstructionMessage(captureMessage);
    	}
    	
    	if(jsonCapturedMessage != null){
    		// Get previously set capture message
    		CaptureMessage capturedMessage = mSelfieCaptureExperience.getCapturedMessage();
    		//Apply capture message
    		capturedMessage = CaptureMessageUtil.setJSONProperties(capturedMessage, jsonCapturedMessage, Localization.CAPTURED_MSG);
    		mSelfieCaptureExperience.setCapturedMessage(capturedMessage);
    	}
    	if(jsonBlinkMessage != null){
    		// Get previously set capture message
    		CaptureMessage eyeBlinkInstruncMessage = mSelfieCaptureExperience.getBlinkMessage();
    		//Apply capture message
    		eyeBlinkInstruncMessage = CaptureMessageUtil.setJSONProperties(eyeBlinkInstruncMessage, jsonBlinkMessage, Localization.SELFIE_EYE_BLINK_INSTRUCTION_MSG);
    		mSelfieCaptureExperience.setBlinkMessage(eyeBlinkInstruncMessage);
    	}
    	if(jsonHoldSteadyMessage != null){
    		// Get previously set capture message
    		CaptureMessage holdSteadyMessage = mSelfieCaptureExperience.getHoldSteadyMessage();
    		//Apply capture message
    		holdSteadyMessage = CaptureMessageUtil.setJSONProperties(holdSteadyMessage, jsonHoldSteadyMessage, Localization.HOLD_STEADY_MSG);
    		mSelfieCaptureExperience.setHoldSteadyMessage(holdSteadyMessage);
    	}    	
    	//--SET LOOK AND FEEL--//
    	if(jsonLookAndFeel != null){
    		// optBoolean defaults to false, so a LookAndFeel object without "vibrationEnabled"
    		// turns vibration off.
    		mSelfieCaptureExperience.setVibrationEnabled(jsonLookAndFeel.optBoolean("vibrationEnabled"));
    		
    		// optString yields an empty string for a missing key, so an absent color leaves the
    		// current color unchanged. A present but unparsable value makes parseColor throw
    		// IllegalArgumentException.
    		if(!jsonLookAndFeel.optString("outerViewFinderColor").isEmpty()){
	    		int outerViewFinderColor = Color.parseColor(jsonLookAndFeel.optString("outerViewFinderColor")); //needs # before the hex value
	    		mSelfieCaptureExperience.setOuterViewFinderColor(outerViewFinderColor);
    		}
    		if(!jsonLookAndFeel.optString("guidanceFrameColor").isEmpty()){
	    		int guideFrameColor = Color.parseColor(jsonLookAndFeel.optString("guidanceFrameColor")); //needs # before the hex value
	    		mSelfieCaptureExperience.setFrameColor(guideFrameColor);
    		}
    	}
    	
    }

    /**
     * Does nothing unless both the singleton and the experience exist. presetExperienceOptions
     * lives on the discarded instance, so it is lost after cleanup.
     */
    public static void cleanUp() {
		if (self != null && mSelfieCaptureExperience != null) {
			// The listener is removed before destroy so that a later camera initialization on the
			// same view does not call back into the discarded instance.
			mSelfieCaptureExperience.getImageCaptureView().removeCameraInitializationListener(self.cameraInitializationListener);
			mSelfieCaptureExperience.destroy();
			mSelfieCaptureExperience = null;
			self = null; 
		}
	}
    
	@Override
	public void onImageCaptured(ImageCapturedEvent event) {
		JSONObject jsonImage;
		try {
			// ImageArray stores the captured image and returns JSON describing it. That JSON is
			// sent back tagged "eventRaised", and any failure is reported as an ERROR under the
			// add-listener action.
			jsonImage = ImageArray.getInstance().addImage(event.getImage());
	  		jsonImage.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonImage, "kuiSCAddImageCapturedListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCAddImageCapturedListener", false);
			e.printStackTrace();
		}
	}
	
}
