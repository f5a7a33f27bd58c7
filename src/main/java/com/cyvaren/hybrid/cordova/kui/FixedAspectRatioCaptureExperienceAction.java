/*
 * Connects Cordova plugin calls to one fixed-aspect-ratio capture experience bound to an image
 * capture view, and sends results and capture events back to JavaScript through ResponseUtil,
 * addressed by action name. executeAction stores each call's callback ID and then dispatches on
 * the action string; most work that touches the experience is posted to the UI thread. The
 * experience and this instance are static and shared by every call. A bind action must create the
 * experience before the other actions work; only the removal actions and the bind-with-options
 * action are exempt. Options given at bind time are kept and applied again when the camera view is
 * created. Listener registrations, and the events raised later, are sent under the same Add action
 * name with the final flag true. cleanUp destroys the experience and clears both static fields.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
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
import com.cyvaren.kmc.kui.uicontrols.captureanimations.FixedAspectRatioCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.FixedAspectRatioExperienceCriteriaHolder;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixedAspectRatioCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener, JustCapturedListener, ImageCapturedEventListener {

	/**
	 * Singleton slot filled by getInstance. cleanUp resets it to null, so the next getInstance
	 * builds a fresh instance with empty preset options.
	 */
	public static FixedAspectRatioCaptureExperienceAction self = null;
	/**
	 * Shared by all calls and null until a bind action's UI-thread runnable creates it.
	 * executeAction's guard and the removal actions test it before use.
	 */
	public static FixedAspectRatioCaptureExperience mFixedAspectRatioCaptureExperience = null;
	/**
	 * Supplies the activity for runOnUiThread and the context for loading tutorial images from
	 * assets.
	 */
	private CordovaInterface mCordova = null;

	/**
	 * Applies the preset experience options once the camera view has been created
	 */
	CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {

		@Override
		public void onCameraInitialized(CameraInitializationEvent event) {
			// Only the CAMERA_VIEW_CREATED status reapplies options; every other initialization
			// status is ignored.
			if( event.getCameraInitStatus() == com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED ) {
				// Null unless kuiFCEBindCaptureControlWithOptions stored a
				// CaptureExperienceOptions object. Failures are reported under that action's name
				// because it supplied the options.
				if (presetExperienceOptions != null) {
					try {
						setFixedAspectRatioCaptureExperienceOptions(presetExperienceOptions);
					} catch (IllegalArgumentException e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
						e.printStackTrace();
					} catch (JSONException e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
						e.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEBindCaptureControlWithOptions", false);
						e.printStackTrace();
					}
				}
			}

		}
	};
	/**
	 * Options from the last bind-with-options call. Because this is an instance field, it is
	 * dropped together with the instance when cleanUp clears self.
	 */
	private JSONObject presetExperienceOptions;


	/**
	 * Private constructor that can be accessed via the getInstance method
	 */
	private FixedAspectRatioCaptureExperienceAction( CordovaInterface cordova ) {
		mCordova = cordova;
	}

	/**
	 * The main access point for the action. 
	 */
	public static FixedAspectRatioCaptureExperienceAction getInstance( CordovaInterface cordova ) {
		// Lazy creation. While an instance exists, the cordova argument of later calls is ignored.
		if( self == null ) {
			self = new FixedAspectRatioCaptureExperienceAction(cordova);
		}

		return self;
	}


	/**
	 * The main entry point for the action. This method takes the plugin action, the arguments, and the
	 * callback context of the call.
	 */
	public void executeAction( final String action, final JSONArray args, final CallbackContext callbackContext ) {
		// Runs for every action, including those that fail the guard below. It overwrites any
		// earlier ID stored under the same action name, and each reply is then addressed by that
		// name.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());	
		//Binds image capture control with capture experience
		if( action.equals( "kuiFCEBindCaptureControl" ) ) {
			// initFixedAspectRatioCaptureExperience posts a second runnable, so both creating the
			// experience and sending the OK reply happen in that nested runnable, after this one
			// finishes.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						initFixedAspectRatioCaptureExperience(args);
					} catch (Exception e) {
						e.printStackTrace();
						ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEBindCaptureControl",false);
					}
				}
			});
		}
		//capture experience must be initialized before this point
		else if( mFixedAspectRatioCaptureExperience == null && !action.equals("kuiFCERemoveImageCapturedListener") && !action.equals("kuiFCEBindCaptureControlWithOptions") && !action.equals("kuiFCERemoveImageCapturedEventListener")) {
			ResponseUtil.sendResponseMsg(Status.ERROR, "No Aspect Ratio Capture Experience class found", action, false);
		}
		else if( action.equals( "kuiFCETakePicture" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() { 
				@Override public void run() { 
					try {
						// OK only means takePicture returned. Any captured images reach JavaScript
						// through the registered listeners.
						mFixedAspectRatioCaptureExperience.takePicture();
						ResponseUtil.sendResponseMsg(Status.OK, "", "kuiFCETakePicture", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCETakePicture", false);
						e.printStackTrace();
					}
				}
			});
		}
		else if( action.equals( "kuiFCETakePictureContinually" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() { 
				@Override public void run() { 
					try {
						// Same pattern as takePicture. The OK reply is sent as soon as continual
						// capture has been started.
						mFixedAspectRatioCaptureExperience.takePictureContinually();
						ResponseUtil.sendResponseMsg(Status.OK, "", "kuiFCETakePictureContinually", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCETakePictureContinually", false);
						e.printStackTrace();
					}
				}
			});	
		}
		//getter and setters
		else if( action.equals( "kuiFCEGetDefaultGlareThreshold" ) ) {
			try {
				// Runs on the plugin's calling thread, not the UI thread. The method sends its own
				// OK reply, so only failures are reported here.
				getFixedAspectRatioCaptureExperienceDefaultGlareThreshold();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEGetDefaultGlareThreshold", false);
				e.printStackTrace();
			}
		}
		else if( action.equals( "kuiFCEGetOptions" ) ) {
			try {
				// Reads the current settings on the calling thread. The reply is sent inside the
				// method.
				getFixedAspectRatioCaptureExperienceOptions();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEGetOptions", false);
				e.printStackTrace();
			}
		}
		else if( action.equals( "kuiFCESetOptions" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() { 
				@Override public void run() { 
					try {
						// If the first argument is missing or is not an object, optJSONObject
						// gives null. The setter then returns without changes, and OK is still
						// sent.
						setFixedAspectRatioCaptureExperienceOptions(args.optJSONObject(0));
						ResponseUtil.sendResponseMsg(Status.OK, "", "kuiFCESetOptions", false);
					} catch (IllegalArgumentException e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCESetOptions", false);
						e.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCESetOptions", false);
						e.printStackTrace();
					}
				}
			});
		}
		else if( action.equals( "kuiFCEStopCapture" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() { 
				@Override public void run() { 
					try {
						// Stops capture on the UI thread and replies OK once stopCapture returns.
						mFixedAspectRatioCaptureExperience.stopCapture();
						ResponseUtil.sendResponseMsg(Status.OK, "", "kuiFCEStopCapture", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEStopCapture", false);
						e.printStackTrace();
					}
				}
			});
		}

		//KFX Event listener handling
		else if( action.equals( "kuiFCEAddImageCapturedListener" ) ) {
			// The registration reply carries eventType eventRegistered. Each later capture is sent
			// under this same action name with eventType eventRaised.
			mFixedAspectRatioCaptureExperience.addOnImageCapturedListener(this);
			JSONObject eventObject = new JSONObject();
			try{
				eventObject.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(Status.OK,eventObject,"kuiFCEAddImageCapturedListener",true);
			}catch(Exception e){
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEAddImageCapturedListener", false);
				e.printStackTrace();
			} 
		}

		else if( action.equals( "kuiFCERemoveImageCapturedListener" ) ) {
			try {
				// The stored callback ID is dropped before the listener is detached. This works
				// even with no experience, because the action is exempt from the guard.
				ResponseUtil.callbackIDs.remove("kuiFCEAddImageCapturedListener");
				if (mFixedAspectRatioCaptureExperience != null) {
					mFixedAspectRatioCaptureExperience.removeOnImageCapturedListener(this);
				}
				ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCERemoveImageCapturedListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCERemoveImageCapturedListener", false);
				e.printStackTrace();
			}
		}
		else if( action.equals( "kuiFCEAddImageCapturedEventListener" ) ) {
			// Registers for events that carry both the primary image and a possible glare-free
			// image; the reply shape matches the other registrations.
			mFixedAspectRatioCaptureExperience.addOnImageCapturedEventListener(this);
			JSONObject eventObject = new JSONObject();
			try{
				eventObject.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(Status.OK,eventObject,"kuiFCEAddImageCapturedEventListener",true);
			}catch(Exception e){
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEAddImageCapturedEventListener", false);
				e.printStackTrace();
			} 
		}

		else if( action.equals( "kuiFCERemoveImageCapturedEventListener" ) ) {
			try {
				// Same removal pattern as the image-captured listener. It succeeds even when no
				// experience exists.
				ResponseUtil.callbackIDs.remove("kuiFCEAddImageCapturedEventListener");
				if (mFixedAspectRatioCaptureExperience != null) {
					mFixedAspectRatioCaptureExperience.removeOnImageCapturedEventListener(this);
				}
				ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCERemoveImageCapturedEventListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCERemoveImageCapturedEventListener", false);
				e.printStackTrace();
			}
		}

		// When Image about to capture
		else if( action.equals( "kuiFCEAddImageAboutToCaptureListener" ) ) {
			// Registration for the event fired just before capture. The event itself carries no
			// image data.
			mFixedAspectRatioCaptureExperience.addAboutToCaptureListener(this);
			JSONObject eventObject = new JSONObject();
			try{
				eventObject.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(Status.OK,eventObject,"kuiFCEAddImageAboutToCaptureListener",true);
			}catch(Exception e){
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEAddImageAboutToCaptureListener", false);
				e.printStackTrace();
			} 
		}

		else if( action.equals( "kuiFCERemoveImageAboutToCaptureListener" ) ) {
			try {
				// Drops the stored ID and detaches, tolerating a null experience.
				ResponseUtil.callbackIDs.remove("kuiFCEAddImageAboutToCaptureListener");
				if (mFixedAspectRatioCaptureExperience != null) {
					mFixedAspectRatioCaptureExperience.removeAboutToCaptureListener(this);
				}
				ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCERemoveImageAboutToCaptureListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCERemoveImageAboutToCaptureListener", false);
				e.printStackTrace();
			}
		}

		// When Image has been just captured
		else if( action.equals( "kuiFCEAddImageJustCapturedListener" ) ) {
			// Registration for the event fired with the image just captured.
			mFixedAspectRatioCaptureExperience.addJustCapturedListener(this);
			JSONObject eventObject = new JSONObject();
			try{
				eventObject.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(Status.OK,eventObject,"kuiFCEAddImageJustCapturedListener",true);
			}catch(Exception e){
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEAddImageJustCapturedListener", false);
				e.printStackTrace();
			} 
		}

		else if( action.equals( "kuiFCERemoveImageJustCapturedListener" ) ) {
			try {
				// Same removal pattern as the other listeners.
				ResponseUtil.callbackIDs.remove("kuiFCEAddImageJustCapturedListener");
				if (mFixedAspectRatioCaptureExperience != null) {
					mFixedAspectRatioCaptureExperience.removeJustCapturedListener(this);	
				}
				ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCERemoveImageJustCapturedListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCERemoveImageJustCapturedListener", false);
				e.printStackTrace();
			}
		}
		else if( action.equals( "kuiFCEDestroy" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// cleanUp also clears self, so any preset options are lost. OK is sent even
					// when there was nothing to destroy.
					cleanUp();
					ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCEDestroy", false);
				}
			});
		}
		else if( action.equals( "kuiFCEBindCaptureControlWithOptions" ) ) {
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						// A null argument makes the bind helper throw a plain Exception. That is
						// caught by the last catch, and its text is sent back.
						JSONObject options = args.optJSONObject(0);
						if(doesCaptureExperienceBindedWithICV(options)){
							// If CaptureExperienceOptions is absent, this is null, and
							// setFixedAspectRatioCaptureExperienceOptions returns at once without
							// changes.
							presetExperienceOptions = options.optJSONObject("CaptureExperienceOptions");
							// The options are also kept in presetExperienceOptions, so the camera
							// listener applies them again when the view reports
							// CAMERA_VIEW_CREATED.
							setFixedAspectRatioCaptureExperienceOptions(presetExperienceOptions);
						}
						else{
							ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
							return;
						}
						ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCEBindCaptureControlWithOptions", false);
					} catch (JSONException e) {
						ResponseUtil.sendResponseMsg(Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
						e.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(Status.ERROR,e.toString(),"kuiFCEBindCaptureControlWithOptions", false);
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Looks up the image capture view named by the "ImageCaptureControlID" option and binds the
	 * capture experience to it, registering {@link #cameraInitializationListener} on the view
	 * @param options options passed to executeAction method
	 * @throws Exception if the options are missing or the capture control ID is invalid
	 */
	public boolean doesCaptureExperienceBindedWithICV( JSONObject options ) throws Exception {
		// Rejects a null options object before any lookup.
		if( options == null ) {
			throw new Exception("Failed to complete Action - check parameters passed");
		}	
		// getString throws JSONException when ImageCaptureControlID is missing. The caller's
		// JSONException catch turns that into the "check parameters" reply.
		ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView( options.getString( "ImageCaptureControlID" ));
		if( imageCaptureView == null ) {	
			throw new Exception("Invalid Capture Control ID");
		}
		else{	
			// Creation is posted to the UI thread and happens only on the first bind. A later bind
			// to another view leaves the existing experience attached to its first view.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mFixedAspectRatioCaptureExperience == null) {
						mFixedAspectRatioCaptureExperience = new FixedAspectRatioCaptureExperience( imageCaptureView );
						imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
					}
				}
			});
		}

		// Reached only when the view was found; every failure path throws instead.
		return true;
	}

	/**
	 * Looks up the image capture view named by the first argument and binds the capture experience to it
	 * @param args parameters passed to executeAction method
	 * @throws Exception if the arguments are missing or the capture control ID is invalid
	 */
	public void initFixedAspectRatioCaptureExperience( JSONArray args ) throws Exception {
		// A null argument array is rejected before indexing into it.
		if( args == null ) {
			throw new Exception("Failed to complete Action - check parameters passed");
		}	
		// The first argument is the capture control ID. A missing element makes getString throw,
		// which executeAction reports using the exception text.
		ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView( args.getString( 0 ));
		if( imageCaptureView == null ) {	
			throw new Exception("Invalid Capture Control ID");
		}
		else{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					if (mFixedAspectRatioCaptureExperience == null) {
						mFixedAspectRatioCaptureExperience = new FixedAspectRatioCaptureExperience( imageCaptureView );
						imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
					}
					// Sent whether or not an experience already existed, so repeating a bind still
					// answers OK.
					ResponseUtil.sendResponseMsg(Status.OK,"","kuiFCEBindCaptureControl", false);
				}
			});
		}

	}	
	/**
	 * gets the KFX default GlareThreshold
	 * @throws Exception
	 */
	public void getFixedAspectRatioCaptureExperienceDefaultGlareThreshold() throws Exception {
		// The threshold is narrowed to float, so the reply carries a float.
		double glareThreshold = mFixedAspectRatioCaptureExperience.getCaptureCriteria().getDefaultGlareThreshold();
		ResponseUtil.sendResponseMsg(Status.OK, (float)glareThreshold, "kuiFCEGetDefaultGlareThreshold", false);	
	}
	
	/**
	 * gets the KFX capture experience options
	 * @throws Exception
	 */
	public void getFixedAspectRatioCaptureExperienceOptions() throws Exception {
		// Builds the same nested shape that setFixedAspectRatioCaptureExperienceOptions reads, so
		// the result can be passed back to kuiFCESetOptions.
		JSONObject currentOptions = new JSONObject();
		JSONObject lookAndFeelObj = new JSONObject();
		JSONObject captureCriteriaObj = new JSONObject();
		JSONObject farDetectionSettingsObj = new JSONObject();
		JSONObject detectionSettingsObj = new JSONObject();
		JSONObject centerPointObj = new JSONObject();

		//lookAndFeelObj 
		lookAndFeelObj.putOpt("enableAnimationTutor" , mFixedAspectRatioCaptureExperience.isAnimationTutorEnable());
		lookAndFeelObj.putOpt( "vibrationEnabled" , mFixedAspectRatioCaptureExperience.isVibrationEnabled());
		lookAndFeelObj.putOpt( "diagnosticsViewEnabled" , mFixedAspectRatioCaptureExperience.isDiagnosticsViewEnabled());
		lookAndFeelObj.putOpt( "guidanceFrameThickness" , mFixedAspectRatioCaptureExperience.getGuidanceFrameThickness());
		// Always reported as empty. The setter loads an image only for a non-empty path, so
		// sending this back leaves the sample image as it is.
		lookAndFeelObj.putOpt( "tutorialSampleImagePath" , "");
		// The mask keeps only the red, green and blue bytes and drops alpha. For example,
		// 0x80FF0000 becomes "#FF0000", which Color.parseColor later reads back as opaque
		// 0xFFFF0000.
		lookAndFeelObj.putOpt( "outerViewFinderColor" , String.format("#%06X",(0xFFFFFF & mFixedAspectRatioCaptureExperience.getOuterViewFinderColor())));//convert color to hex 
		lookAndFeelObj.putOpt( "guidanceFrameColor" , String.format("#%06X",(0xFFFFFF & mFixedAspectRatioCaptureExperience.getGuidanceFrameColor())));//convert color to hex
		lookAndFeelObj.putOpt( "guidanceFrameThickness" , mFixedAspectRatioCaptureExperience.getGuidanceFrameThickness());//guidanceFrameThickness


		FixedAspectRatioExperienceCriteriaHolder criteriaHolder = mFixedAspectRatioCaptureExperience.getCaptureCriteria(); 

		//captureCriteriaObj
		captureCriteriaObj.putOpt("stabilityThresholdEnabled",criteriaHolder.isStabilityThresholdEnabled());
		captureCriteriaObj.putOpt("stabilityThreshold",criteriaHolder.getStabilityThreshold());
		captureCriteriaObj.putOpt("pitchThresholdEnabled",criteriaHolder.isPitchThresholdEnabled());
		captureCriteriaObj.putOpt("pitchThreshold",criteriaHolder. getPitchThreshold());
		captureCriteriaObj.putOpt("rollThresholdEnabled",criteriaHolder. isRollThresholdEnabled());
		captureCriteriaObj.putOpt("rollThreshold",criteriaHolder. getRollThreshold());
		captureCriteriaObj.putOpt("focusEnabled",criteriaHolder. isFocusEnabled());
		captureCriteriaObj.putOpt("refoucsBeforeCaptureEnabled",criteriaHolder. isRefocusBeforeCaptureEnabled());
		captureCriteriaObj.putOpt("holdSteadyDelay",criteriaHolder. getHoldSteadyDelay());
		captureCriteriaObj.putOpt("pageDetectionEnabled",criteriaHolder. isPageDetectionEnabled()); 
		captureCriteriaObj.putOpt("glareDetectionEnabled",criteriaHolder. isGlareDetectionEnabled());
		captureCriteriaObj.putOpt("launchGlareRemoverExperience",criteriaHolder. isLaunchGlareRemoverExperience());
		captureCriteriaObj.putOpt("tiltAngle" , criteriaHolder.getGlareTiltAngle());
		// The glare threshold is stored under glareThresholdAndroid, the key the setter reads with
		// a fallback to the current value.
		captureCriteriaObj.putOpt("glareThresholdAndroid" , criteriaHolder.getGlareThreshold());

		//farDetectionSettingsObj 
		FixedAspectRatioDetectionSettings detectionSettings = criteriaHolder.getDetectionSettings();
		Point centerPoint = detectionSettings.getCenterPoint();
		// A missing center point is sent as JSON nulls. On set, optInt reads those as 0, so the
		// center is left unset again.
		if( centerPoint == null ) {
			centerPointObj.putOpt("x", JSONObject.NULL);
			centerPointObj.putOpt("y", JSONObject.NULL);
		} 
		else {
			centerPointObj.putOpt("x", centerPoint.x);
			centerPointObj.putOpt("y", centerPoint.y);
		}
		detectionSettingsObj.putOpt("centerPoint",centerPointObj);
		detectionSettingsObj.putOpt("aspectRatio", detectionSettings.getTargetFrameAspectRatio());
		detectionSettingsObj.putOpt("padding", detectionSettings.getTargetFramePaddingPercent());
		// Nested as FarDetectionSettings.DetectionSettings, the same path the setter walks through
		// optObject.
		farDetectionSettingsObj.putOpt("DetectionSettings", detectionSettingsObj);
		captureCriteriaObj.putOpt("FarDetectionSettings",farDetectionSettingsObj);

		//JSONObject for CaptureMessages 
		CaptureMessage userInstructionMessage = mFixedAspectRatioCaptureExperience.getUserInstructionMessage();
		JSONObject userInstructionMessageObj = CaptureMessageUtil.getJSONProperties(userInstructionMessage);
		// Formatted with eight hex digits, so alpha is kept, unlike the look-and-feel colors. For
		// example, 0x80000000 gives "#80000000".
		userInstructionMessageObj.putOpt("backgroundColor", String.format("#%08X", userInstructionMessage.getBackgroundColor()));
		JSONObject holdSteadyMessageObj = CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getHoldSteadyMessage());
		JSONObject capturedMessageObj =  CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getCapturedMessage());
		JSONObject holdParallelMessageObj = CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getHoldParallelMessage());
		JSONObject tutorialDismissMessageObj = CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getTutorialDismissMessage());
		JSONObject tiltForwardMessageObj = CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getTiltForwardDeviceMessage());
		JSONObject tiltUpMessageObj = CaptureMessageUtil.getJSONProperties(mFixedAspectRatioCaptureExperience.getTiltUpDeviceMessage());

		currentOptions.putOpt("LookAndFeel",lookAndFeelObj);
		currentOptions.putOpt("CaptureCriteria",captureCriteriaObj);
		currentOptions.putOpt("UserInstructionMessage",userInstructionMessageObj);
		currentOptions.putOpt("HoldSteadyMessage", holdSteadyMessageObj);
		currentOptions.putOpt("CapturedMessage", capturedMessageObj);
		currentOptions.putOpt("HoldParallelMessage", holdParallelMessageObj);
		currentOptions.putOpt("TutorialDismissMessage", tutorialDismissMessageObj);
		currentOptions.putOpt("TiltForwardMessage", tiltForwardMessageObj);
		currentOptions.putOpt("TiltUpMessage",tiltUpMessageObj);
		// One reply carries all nine option groups.
		ResponseUtil.sendResponseMsg(Status.OK, currentOptions, "kuiFCEGetOptions", false);
	}

	/**
	 * Set the KFX Options
	 * @throws Exception
	 */
	public void setFixedAspectRatioCaptureExperienceOptions(JSONObject options) throws Exception {
		// A null object changes nothing and throws nothing, so the callers still report success.
		if( options == null ) { return; }
		
		JSONObject lookAndFeelObj = options.optJSONObject("LookAndFeel");
		JSONObject captureCriteriaObj = options.optJSONObject("CaptureCriteria");
		// A missing FarDetectionSettings, DetectionSettings or centerPoint reads as empty.
		JSONObject detectionSettingsObj = DocumentCaptureExperienceAction.optObject(DocumentCaptureExperienceAction.optObject(captureCriteriaObj, "FarDetectionSettings"), "DetectionSettings");
		JSONObject centerPointObj = DocumentCaptureExperienceAction.optObject(detectionSettingsObj, "centerPoint");
		JSONObject userInstructionObj = options.optJSONObject("UserInstructionMessage");
		JSONObject holdSteadyObj = options.optJSONObject("HoldSteadyMessage");
		JSONObject capturedObj = options.optJSONObject("CapturedMessage");
		JSONObject holdParallelObj = options.optJSONObject("HoldParallelMessage");
		JSONObject tutorialDismisObj = options.optJSONObject("TutorialDismissMessage");
		JSONObject tiltForwardObj = options.optJSONObject("TiltForwardMessage");
		JSONObject tiltUpObj = options.optJSONObject("TiltUpMessage");
		

		// Requires a bound experience. The criteria holder is changed in place and then handed
		// back through setCaptureCriteria.
		FixedAspectRatioExperienceCriteriaHolder kfxCriteria = mFixedAspectRatioCaptureExperience.getCaptureCriteria();
		// A new settings object is filled with only the center point, aspect ratio and padding.
		// Any other detection setting takes whatever a freshly built
		// FixedAspectRatioDetectionSettings holds.
		FixedAspectRatioDetectionSettings farDetectionSettingsTEMP = new FixedAspectRatioDetectionSettings();
		
		if( captureCriteriaObj != null ) {
			// optBoolean and optInt return false and 0 for missing keys. So every criterion here
			// but the decimals is overwritten, and keys left out of a partial CaptureCriteria are
			// reset rather than kept; a decimal left out keeps its current value. Key spellings,
			// including "refoucsBeforeCaptureEnabled", must match those written by
			// getFixedAspectRatioCaptureExperienceOptions, or options read and then set back will
			// not round-trip.
			kfxCriteria.setStabilityThresholdEnabled( captureCriteriaObj.optBoolean( "stabilityThresholdEnabled"));
			kfxCriteria.setStabilityThreshold( captureCriteriaObj.optInt( "stabilityThreshold" ));
			kfxCriteria.setPitchThresholdEnabled( captureCriteriaObj.optBoolean( "pitchThresholdEnabled" ));
			kfxCriteria.setPitchThreshold( captureCriteriaObj.optInt( "pitchThreshold")); 
			kfxCriteria.setRollThresholdEnabled( captureCriteriaObj.optBoolean( "rollThresholdEnabled" ));
			kfxCriteria.setRollThreshold( captureCriteriaObj.optInt( "rollThreshold")); 
			kfxCriteria.setFocusEnabled( captureCriteriaObj.optBoolean( "focusEnabled" ));
			kfxCriteria.setRefocusEnabled( captureCriteriaObj.optBoolean( "refoucsBeforeCaptureEnabled" ));
			kfxCriteria.setPageDetectionEnabled( captureCriteriaObj.optBoolean( "pageDetectionEnabled" ));
			kfxCriteria.setHoldSteadyDelay( captureCriteriaObj.optDouble( "holdSteadyDelay", kfxCriteria.getHoldSteadyDelay() ));
			kfxCriteria.setGlareDetectionEnabled( captureCriteriaObj.optBoolean( "glareDetectionEnabled" ));
			kfxCriteria.setLaunchGlareRemoverExperience( captureCriteriaObj.optBoolean( "launchGlareRemoverExperience" ));
			kfxCriteria.setGlareTiltAngle( captureCriteriaObj.optInt( "tiltAngle"));
			kfxCriteria.setGlareThreshold( captureCriteriaObj.optDouble( "glareThresholdAndroid", kfxCriteria.getGlareThreshold()));
			// The center point is built from centerPoint.x and centerPoint.y, each read as 0 when
			// missing or null.
			Point point = new Point();
			point.x = centerPointObj.optInt( "x" );
			point.y = centerPointObj.optInt( "y" );
			// The center is applied only when both coordinates are non-zero. For example,
			// {x:0,y:300}, or no centerPoint at all, leaves the new settings without a center,
			// which clears any previous one.
			if( point.x != 0 && point.y != 0 ) {
				farDetectionSettingsTEMP.setCenterPoint( point );
			}
			// Falls back to the current value. For example, with no aspectRatio key, the existing
			// target ratio is copied into the new settings.
			farDetectionSettingsTEMP.setTargetFrameAspectRatio(detectionSettingsObj.optDouble("aspectRatio", kfxCriteria.getDetectionSettings().getTargetFrameAspectRatio()));
			farDetectionSettingsTEMP.setTargetFramePaddingPercent(detectionSettingsObj.optDouble("padding", kfxCriteria.getDetectionSettings().getTargetFramePaddingPercent()));
		    // Detection settings are replaced only when CaptureCriteria is present. Without it,
		    // the current detection settings stay as they are.
		    kfxCriteria.setDetectionSettings(farDetectionSettingsTEMP);
			mFixedAspectRatioCaptureExperience.setCaptureCriteria( kfxCriteria );
		}		

		// Each message is updated only when its object is present. The update starts from the
		// current message plus a Localization constant for that message kind, and the result
		// replaces the message.
		if( userInstructionObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getUserInstructionMessage();
			mFixedAspectRatioCaptureExperience.setUserInstructionMessage(CaptureMessageUtil.setJSONProperties(message, userInstructionObj, Localization.FIXED_USER_INSTRUCTION_MSG));
		}
		if( holdSteadyObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getHoldSteadyMessage();
			mFixedAspectRatioCaptureExperience.setHoldSteadyMessage(CaptureMessageUtil.setJSONProperties(message, holdSteadyObj, Localization.HOLD_STEADY_MSG));
		}
		if( capturedObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getCapturedMessage();
			mFixedAspectRatioCaptureExperience.setCapturedMessage(CaptureMessageUtil.setJSONProperties(message, capturedObj, Localization.CAPTURED_MSG));
		}
		if( holdParallelObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getHoldParallelMessage();
			mFixedAspectRatioCaptureExperience.setHoldParallelMessage(CaptureMessageUtil.setJSONProperties(message, holdParallelObj, Localization.HOLD_PARALLEL_MSG));
		}
		if( tutorialDismisObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getTutorialDismissMessage();
			mFixedAspectRatioCaptureExperience.setTutorialDismissMessage(CaptureMessageUtil.setJSONProperties(message, tutorialDismisObj, Localization.TUTORIAL_DISMISS_MSG));
		}
		if( tiltForwardObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getTiltForwardDeviceMessage();
			mFixedAspectRatioCaptureExperience.setTiltForwardDeviceMessage(CaptureMessageUtil.setJSONProperties(message, tiltForwardObj, Localization.TILT_FORWARD_MSG));
		}
		if( tiltUpObj != null ) {
			CaptureMessage message = mFixedAspectRatioCaptureExperience.getTiltUpDeviceMessage();
			mFixedAspectRatioCaptureExperience.setTiltUpDeviceMessage( CaptureMessageUtil.setJSONProperties(message, tiltUpObj, Localization.TILT_UP_MSG));
		}
		//look and feel properties
		if( lookAndFeelObj != null ) {
			// optBoolean gives false for a missing key, so these three flags are turned off when
			// LookAndFeel omits them.
			mFixedAspectRatioCaptureExperience.enableAnimationTutor(lookAndFeelObj.optBoolean("enableAnimationTutor"));
			mFixedAspectRatioCaptureExperience.setVibrationEnabled(lookAndFeelObj.optBoolean("vibrationEnabled"));
			mFixedAspectRatioCaptureExperience.setDiagnosticsViewEnabled(lookAndFeelObj.optBoolean("diagnosticsViewEnabled"));
			// An empty or missing path leaves the current sample image in place.
			if (!lookAndFeelObj.optString("tutorialSampleImagePath").isEmpty()) {
				mFixedAspectRatioCaptureExperience.setDocumentSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(lookAndFeelObj.optString("tutorialSampleImagePath")));
			}
			if (!lookAndFeelObj.optString("outerViewFinderColor").isEmpty()) {
				// Color.parseColor throws IllegalArgumentException for a malformed string. In
				// kuiFCESetOptions that becomes the "check parameters" reply, and everything set
				// earlier in this method stays applied.
				mFixedAspectRatioCaptureExperience.setOuterViewFinderColor(Color.parseColor(lookAndFeelObj.optString("outerViewFinderColor")));
			}
			if (!lookAndFeelObj.optString("guidanceFrameColor").isEmpty()) {
				mFixedAspectRatioCaptureExperience.setGuidanceFrameColor(Color.parseColor(lookAndFeelObj.optString("guidanceFrameColor")));
			}
			// Values from 0 to 100 are applied, and others are ignored. For example, 150 is
			// skipped, while a missing key reads as 0 and so sets the thickness to 0.
			if( lookAndFeelObj.optInt("guidanceFrameThickness") >= 0 && lookAndFeelObj.optInt("guidanceFrameThickness") <= 100) {
				mFixedAspectRatioCaptureExperience.setGuidanceFrameThickness(lookAndFeelObj.optInt("guidanceFrameThickness"));
			}
		}
	
	}

	/**
	 * Destroys the capture experience and releases the singleton instance
	 */
	public static void cleanUp() {
		// Both fields must be set. If only self exists, nothing is cleared, and the instance with
		// its preset options survives.
		if( self != null && mFixedAspectRatioCaptureExperience != null ) {
			// The camera listener is detached from the view before destroy, so a later camera
			// initialization does not apply options through this instance.
			mFixedAspectRatioCaptureExperience.getImageCaptureView().removeCameraInitializationListener(self.cameraInitializationListener);
			mFixedAspectRatioCaptureExperience.destroy();
			// With both fields null, guarded actions report the missing experience until a new
			// bind runs.
			mFixedAspectRatioCaptureExperience = null;
			self = null;
		}
	}

	/**
	 * ImageCapturedListener callback interface method
	 * onImageCaptured method call after kuiFCEAddImageCapturedListener action call
	 */
	@Override
	public void onImageCaptured(ImageCapturedEvent event) {
		// The image is added to the shared ImageArray, and the JSON it returns is tagged
		// eventRaised and sent under the registration's action name. Failures are sent with the
		// final flag false.
		try {
		Image image = event.getImage();
		JSONObject imageObject = ImageArray.getInstance().addImage(image);
		
			imageObject.putOpt("eventType","eventRaised");	
			ResponseUtil.sendResponseMsg(Status.OK,imageObject,"kuiFCEAddImageCapturedListener",true);

		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEAddImageCapturedListener", false);
			e.printStackTrace();
		}
	}

	/**
	 * AboutToCaptureListener callback interface method
	 * imageIsAboutToCapture method call after kuiFCEAddImageAboutToCaptureListener action call
	 */
	@Override
	public void imageIsAboutToCapture() {	
		// Sends only the eventRaised marker, because no image exists yet at this point.
		JSONObject eventObject = new JSONObject();
		try {
			eventObject.putOpt("eventType","eventRaised");
			ResponseUtil.sendResponseMsg(Status.OK, eventObject, "kuiFCEAddImageAboutToCaptureListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEAddImageAboutToCaptureListener", false);
			e.printStackTrace();
		}
	}


	/**
	 * JustCapturedListener callback interface method
	 * imageJustCaptured method call after kuiFCEAddImageJustCapturedListener action call
	 */
	@Override
	public void imageJustCaptured(Image image) {
		try {
			// Same path as onImageCaptured, but the image arrives directly instead of inside an
			// event.
			JSONObject imageObject = ImageArray.getInstance().addImage(image);
			imageObject.putOpt("eventType", "eventRaised");	
			ResponseUtil.sendResponseMsg(Status.OK, imageObject, "kuiFCEAddImageJustCapturedListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEAddImageJustCapturedListener", false);
			e.printStackTrace();
		}

	}

	/**
	 * ImageCapturedEventListener callback interface method
	 * onImageCapturedEvent method call after kuiFCEAddImageCapturedEventListener action call
	 */
	@Override
	public void onImageCapturedEvent(IImagesCaptured pImages) {
		JSONObject eventObject = new JSONObject();
		try {
			// The primary image is always added. A glare-free image is added only when present,
			// and error info is built only when it is absent and the error is not KMC_SUCCESS.
			JSONObject primaryImageObject = ImageArray.getInstance().addImage(pImages.getPrimaryImage());
			JSONObject glareFreeImageObject = null;
			JSONObject errorInfoObject = null;
			
			if(pImages.getGlareFreeImage() != null){
				glareFreeImageObject =ImageArray.getInstance().addImage(pImages.getGlareFreeImage());
			}
			else{
				if (pImages.getErrorInfo()!= ErrorInfo.KMC_SUCCESS) {
			      errorInfoObject = JSONErrorInfo.ErrorInfoToJSON(pImages.getErrorInfo());
				}
			}
			
			// putOpt skips null values, so glareFreeImage and errorInfo are left out rather than
			// sent as null. For example, with no glare-free image and KMC_SUCCESS, only
			// primaryImage and eventType remain.
			eventObject.putOpt("primaryImage",primaryImageObject);
			eventObject.putOpt("glareFreeImage", glareFreeImageObject);
			eventObject.putOpt("errorInfo", errorInfoObject);
			eventObject.putOpt("eventType","eventRaised");
			// Sent under the event listener's registration name, so it uses the callback ID stored
			// when that listener was added.
			ResponseUtil.sendResponseMsg(Status.OK, eventObject, "kuiFCEAddImageCapturedEventListener", true);

		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kuiFCEAddImageCapturedEventListener", false);
			e.printStackTrace();
		}
	}

}
