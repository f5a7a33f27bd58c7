/*
 * Bridges a JavaScript-facing Cordova plugin to a passport capture experience that is attached to
 * an image capture view. A single shared instance takes action names in executeAction, sends one
 * reply per action through ResponseUtil, and keeps the experience in a static field that every
 * action reads. A bind action must run first, because every other action except bind-with-options
 * and two of the remove-listener actions is refused while that field is null. Options go both ways
 * as nested JSON: getPassportCaptureExperienceOptions writes the current settings out, and
 * setPassportCaptureExperienceOptions applies only the sections that are present. The four
 * listener callbacks turn capture events into JSON messages sent under the callback ID of the
 * matching add-listener action.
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
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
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
import com.cyvaren.kmc.kui.uicontrols.captureanimations.PassportCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.PassportCaptureExperienceCriteriaHolder;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener, JustCapturedListener, ImageCapturedEventListener
{

	/**
	 * Cordova host, used to reach the activity for UI-thread work and asset loading; it is fixed
	 * when the single instance is first created.
	 */
	private CordovaInterface mCordova = null;
	/**
	 * Options from the last successful bind-with-options call. The camera initialization listener
	 * applies them again once the camera view is created, so settings given before the camera is
	 * ready are not lost.
	 */
	private JSONObject presetExperienceOptions;
	/**
	 * Experience shared by every action and by cleanUp. It is created at most once per bind, and
	 * only while it is null, so binding again to another view keeps the first one.
	 */
	public static PassportCaptureExperience mPassportCaptureExperience;
	/**
	 * The single instance returned by getInstance. cleanUp resets it to null so that the next
	 * getInstance builds a new one with a fresh Cordova host.
	 */
	public static PassportCaptureExperienceAction self;

	private PassportCaptureExperienceAction(CordovaInterface cordova)
	{
		mCordova = cordova;
	}

	/**
	 * Returns the existing instance if there is one, so a different cordova argument given later
	 * is ignored until cleanUp clears self.
	 */
	public static PassportCaptureExperienceAction getInstance(CordovaInterface cordova)
	{
		if (self == null)
		{
			self = new PassportCaptureExperienceAction(cordova);
		}
		return self;
	}

	/**
	 * Dispatches one plugin action by name. Bind, take-picture, set-options, stop, destroy and
	 * bind-with-options run on the UI thread; get-options and the add/remove-listener actions run
	 * on the calling thread. Each reply is addressed by action name, and add-listener replies and
	 * later events pass true as the last argument, while one-shot replies pass false.
	 */
	public void executeAction(String action, final JSONArray args, CallbackContext callbackContext)
	{
		// The callback ID is stored under the action name before any other step, because
		// ResponseUtil looks the callback up by that name when it sends the reply or a later
		// event.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		// Binding runs on the UI thread, and initPassportCaptureExperience posts its own runnable
		// as well; the OK reply comes from that inner runnable, while a failed lookup is reported
		// here.
		if (action.equals("kuiPCBindCaptureControl"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try
					{
						initPassportCaptureExperience(args);
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCBindCaptureControl", false);
					}
				}
			});
		} 
		else if (mPassportCaptureExperience == null && !action.equals("kuiPCRemoveImageCapturedListener") &&
				!action.equals("kuiPCBindCaptureControlWithOptions") && !action.equals("kuiPCRemoveImageCapturedEventListener"))
		{
			// Reached for any action other than the four exempt ones while no experience exists,
			// including the about-to-capture and just-captured remove actions, which are not in
			// the exempt list.
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Passport Capture Experience class found", action, false);
		} 
		else if (action.equals("kuiPCTakePicture"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try
					{
						mPassportCaptureExperience.takePicture();
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCTakePicture", false);
					} 
					catch (Exception e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCTakePicture", false);
						e.printStackTrace();
					}
				}
			});
		} 
		else if (action.equals("kuiPCTakePictureContinually"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try
					{
						mPassportCaptureExperience.takePictureContinually();
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCTakePictureContinually", false);
					} 
					catch (Exception e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCTakePictureContinually", false);
						e.printStackTrace();
					}
				}
			});
		} 
		else if (action.equals("kuiPCGetOptions"))
		{
			try
			{
				// Runs on the calling thread, and the method sends its own OK reply, so only
				// failures are reported here.
				getPassportCaptureExperienceOptions();
			} catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCGetOptions", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCSetOptions"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try
					{
						// If the first argument is missing or is not an object, the setter returns
						// at once and OK is still sent. IllegalArgumentException, which
						// Color.parseColor throws for a bad color string, is mapped to the
						// parameter-check message.
						setPassportCaptureExperienceOptions(args.optJSONObject(0));
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCSetOptions", false);
					} 
					catch (IllegalArgumentException e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiPCSetOptions", false);
						e.printStackTrace();
					} 
					catch (Exception e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCSetOptions", false);
						e.printStackTrace();
					}
				}
			});
		} 
		else if (action.equals("kuiPCStopCapture"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try
					{
						mPassportCaptureExperience.stopCapture();
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCStopCapture", false);
					} 
					catch (Exception e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCStopCapture", false);
						e.printStackTrace();
					}
				}
			});
		} 
		else if (action.equals("kuiPCAddImageCapturedListener"))
		{
			// The registration reply carries eventType eventRegistered; later onImageCaptured
			// events reuse the same callback ID with eventRaised.
			mPassportCaptureExperience.addOnImageCapturedListener(this);
			JSONObject eventObj = new JSONObject();
			try
			{
				eventObj.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiPCAddImageCapturedListener", true);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageCapturedListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCRemoveImageCapturedListener"))
		{
			try
			{
				// Dropping the stored callback ID stops later events from reaching the old
				// JavaScript callback. This action is allowed even when no experience exists.
				ResponseUtil.callbackIDs.remove("kuiPCAddImageCapturedListener");
				if (mPassportCaptureExperience != null)
				{
					mPassportCaptureExperience.removeOnImageCapturedListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCRemoveImageCapturedListener", false);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCRemoveImageCapturedListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCAddImageCapturedEventListener"))
		{
			mPassportCaptureExperience.addOnImageCapturedEventListener(this);
			JSONObject eventObj = new JSONObject();
			try
			{

				eventObj.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiPCAddImageCapturedEventListener", true);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageCapturedEventListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCRemoveImageCapturedEventListener"))
		{
			try
			{
				// Same pattern as the image-captured remove: the callback ID is cleared first, and
				// the listener is detached only if an experience exists.
				ResponseUtil.callbackIDs.remove("kuiPCAddImageCapturedEventListener");
				if (mPassportCaptureExperience != null)
				{
					mPassportCaptureExperience.removeOnImageCapturedEventListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCRemoveImageCapturedEventListener", false);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCRemoveImageCapturedEventListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCAddImageAboutToCaptureListener"))
		{
			mPassportCaptureExperience.addAboutToCaptureListener(this);
			JSONObject eventObj = new JSONObject();
			try
			{
				eventObj.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiPCAddImageAboutToCaptureListener", true);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageAboutToCaptureListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCRemoveImageAboutToCaptureListener"))
		{
			try
			{
				// Unlike the two remove actions above, this one is not in the null-experience
				// exemption, so without an experience it is answered by the error branch and never
				// reaches here.
				ResponseUtil.callbackIDs.remove("kuiPCAddImageAboutToCaptureListener");
				if (mPassportCaptureExperience != null)
				{
					mPassportCaptureExperience.removeAboutToCaptureListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCRemoveImageAboutToCaptureListener", false);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCRemoveImageAboutToCaptureListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCAddImageJustCapturedListener"))
		{
			mPassportCaptureExperience.addJustCapturedListener(this);
			JSONObject eventObj = new JSONObject();
			try
			{
				eventObj.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObj, "kuiPCAddImageJustCapturedListener", true);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageJustCapturedListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCRemoveImageJustCapturedListener"))
		{
			try
			{
				ResponseUtil.callbackIDs.remove("kuiPCAddImageJustCapturedListener");
				if (mPassportCaptureExperience != null)
				{
					mPassportCaptureExperience.removeJustCapturedListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCRemoveImageJustCapturedListener", false);
			} 
			catch (Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCRemoveImageJustCapturedListener", false);
				e.printStackTrace();
			}
		} 
		else if (action.equals("kuiPCDestroy"))
		{
			// cleanUp runs on the UI thread, and OK is sent even if there was nothing to destroy.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					cleanUp();
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCDestroy", false);
				}
			});
		}
		else if (action.equals("kuiPCBindCaptureControlWithOptions"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					try {

						// Because this runnable is already on the UI thread, the runOnUiThread
						// call inside doesCaptureExperienceBindedWithICV runs its body at once.
						// The experience therefore exists before the options are applied on the
						// next lines.
						JSONObject captureInitParams = args.optJSONObject(0);
						if (doesCaptureExperienceBindedWithICV(captureInitParams))
						{
							// Saved so that the camera initialization listener can apply these
							// options again after CAMERA_VIEW_CREATED.
							presetExperienceOptions = captureInitParams.optJSONObject("CaptureExperienceOptions");
							setPassportCaptureExperienceOptions(presetExperienceOptions);
						}
						else
						{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiPCBindCaptureControlWithOptions", false);
							return;
						}
						
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCBindCaptureControlWithOptions", false);
					} catch (JSONException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,  "Failed to complete Action - check parameters passed", "kuiPCBindCaptureControlWithOptions", false);
						e.printStackTrace();	
						
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCBindCaptureControlWithOptions", false);
						e.printStackTrace();	
					}
				}
			});

		}	
	}
	
	/**
	 * Looks up the capture view named by ImageCaptureControlID and creates the experience on it if
	 * none exists. It either throws or returns true.
	 */
	public boolean doesCaptureExperienceBindedWithICV(JSONObject params) throws Exception
	{
		
		if (params == null)
		{
			throw new Exception( "Failed to complete Action - check parameters passed");
		}
		// getString throws JSONException when the key is missing, and the caller turns that into
		// the parameter-check error.
		final ImageCaptureView imageCaptureView =  ImageCaptureViewAction.getImageCaptureView(params.getString("ImageCaptureControlID"));

		if (imageCaptureView == null)
		{
			throw new Exception( "Invalid Capture Control ID");
		}
		

		// The experience is created only when none exists yet. The camera listener is added only
		// together with it, so one bind adds exactly one listener.
		mCordova.getActivity().runOnUiThread(new Runnable() {
			public void run()
			{
				if (mPassportCaptureExperience == null)
				{
					mPassportCaptureExperience  = new PassportCaptureExperience(imageCaptureView);
					imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
				}

			}
		});

		return true;
	}

	/**
	 * Applies the preset options again when the camera view is created, and sends any failure
	 * under the bind-with-options action name because no other callback is tied to this event.
	 */
	CameraInitializationListener cameraInitializationListener = new CameraInitializationListener()
	{
		@Override
		public void onCameraInitialized(CameraInitializationEvent event)
		{

			//setup Passport Capture Experience after camera is started
			if (event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED
					&& presetExperienceOptions != null)
			{
				try {
					setPassportCaptureExperienceOptions(presetExperienceOptions);
				} catch (IllegalArgumentException e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiPCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				} catch (JSONException e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiPCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				}
				catch (Exception e)
				{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCBindCaptureControlWithOptions", false);
					e.printStackTrace();
				}

			}

		}

	};	

	/**
	 * Array-argument form of binding: the first element is the capture control ID. It throws for a
	 * null array or an unknown ID, and the caller reports that as an error.
	 */
	public void initPassportCaptureExperience(JSONArray params) throws Exception
	{

		if (params == null)
		{
			throw new Exception( "Failed to complete Action - check parameters passed");
		}
		// getString(0) throws JSONException for an empty array, so a missing ID fails before any
		// view lookup.
		final ImageCaptureView imageCaptureView =  ImageCaptureViewAction.getImageCaptureView(params.getString(0));

		if (imageCaptureView == null)
		{
			throw new Exception( "Invalid Capture Control ID");
		}

		mCordova.getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mPassportCaptureExperience == null)
				{
					mPassportCaptureExperience  = new PassportCaptureExperience(imageCaptureView);
					imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
				}
				// Sent even when an experience already existed and no new one was made, so
				// repeated binds also report OK.
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiPCBindCaptureControl", false);
			}
		});

	}

	/**
	 * Builds the full options tree in the same key layout that setPassportCaptureExperienceOptions
	 * reads, and sends it as the kuiPCGetOptions reply. Callers must ensure an experience exists.
	 */
	public void getPassportCaptureExperienceOptions() throws Exception 
	{	
		JSONObject kuiProperties = new JSONObject();
		JSONObject propertyContainer = new JSONObject();

		JSONObject criteria = new JSONObject();

		JSONObject detectionContainer = new JSONObject();
		JSONObject detectionSet= new JSONObject();
		JSONObject cpOpt= new JSONObject();

		propertyContainer.putOpt("enableAnimationTutor", mPassportCaptureExperience.isAnimationTutorEnable());
		propertyContainer.putOpt("vibrationEnabled",mPassportCaptureExperience.isVibrationEnabled());
		propertyContainer.putOpt("diagnosticsViewEnabled", mPassportCaptureExperience.isDiagnosticsViewEnabled());
		propertyContainer.putOpt("guidanceFrameThickness", mPassportCaptureExperience.getGuidanceFrameThickness());
		// Always reported as empty; the sample image path is not read back from the experience.
		propertyContainer.putOpt("tutorialSampleImagePath", "");
		// Masking with 0x00ffffff drops alpha before formatting, so a color of 0xFF336699 is sent
		// as "#336699", which Color.parseColor accepts on the way back in.
		propertyContainer.putOpt("outerViewFinderColor",  String.format("#%06X", mPassportCaptureExperience.getOuterViewFinderColor() & 0x00ffffff));
		propertyContainer.putOpt("guidanceFrameColor", String.format("#%06X", mPassportCaptureExperience.getGuidanceFrameColor() & 0x00ffffff));

		PassportCaptureExperienceCriteriaHolder criteriaHolder = mPassportCaptureExperience.getCaptureCriteria();
		criteria.putOpt("stabilityThresholdEnabled", criteriaHolder.isStabilityThresholdEnabled());
		criteria.putOpt("stabilityThreshold", criteriaHolder.getStabilityThreshold());
		criteria.putOpt("pitchThresholdEnabled", criteriaHolder.isPitchThresholdEnabled());
		criteria.putOpt("pitchThreshold",  criteriaHolder.getPitchThreshold());
		criteria.putOpt("rollThresholdEnabled", criteriaHolder.isRollThresholdEnabled());
		criteria.putOpt("rollThreshold", criteriaHolder.getRollThreshold());
		criteria.putOpt("focusEnabled", criteriaHolder.isFocusEnabled());

		PassportDetectionSettings detectionSettings = criteriaHolder.getPassportDetectionSettings();

		Point centerPoint = detectionSettings.getCenterPoint();
		// A missing center point is sent as explicit JSON nulls so the x and y keys stay present.
		if (centerPoint == null)
		{

			cpOpt.putOpt("x", JSONObject.NULL);
			cpOpt.putOpt("y", JSONObject.NULL);
		}
		else
		{
			cpOpt.putOpt("x", centerPoint.x);
			cpOpt.putOpt("y", centerPoint.y); 		
		}

		detectionSet.putOpt("centerPoint", cpOpt);
		detectionSet.putOpt("aspectRatio",  detectionSettings.getTargetFrameAspectRatio());
		detectionSet.putOpt("padding",  detectionSettings.getTargetFramePaddingPercent());
		detectionSet.putOpt("minFillFraction",detectionSettings.getMinFillFraction());
		detectionSet.putOpt("maxFillFraction", detectionSettings.getMaxFillFraction());
		detectionSet.putOpt("maxSkewAngle", detectionSettings.getMaxSkewAngle());
		detectionSet.putOpt("toleranceFraction", detectionSettings.getToleranceFraction());

		detectionContainer.putOpt("DetectionSettings", detectionSet);

		criteria.putOpt("PassportDetectionSettings", detectionContainer);

		//User instructions

		CaptureMessage message = mPassportCaptureExperience.getUserInstructionMessage();
		JSONObject userInstructionMessage =  CaptureMessageUtil.getJSONProperties(message);
		// Unlike the view-finder colors, alpha is kept here: 0x80000000 is sent as "#80000000".
		userInstructionMessage.putOpt("backgroundColor",  String.format("#%08X", message.getBackgroundColor()));

		// hold steady
		message = mPassportCaptureExperience.getHoldSteadyMessage();
		JSONObject holdSteady =  CaptureMessageUtil.getJSONProperties(message);

		//captured
		message = mPassportCaptureExperience.getCapturedMessage();
		JSONObject messageCaptured =  CaptureMessageUtil.getJSONProperties(message);

		//passport center
		message = mPassportCaptureExperience.getCenterMessage();
		JSONObject messageCentered =  CaptureMessageUtil.getJSONProperties(message);

		//Zoom In
		message = mPassportCaptureExperience.getZoomInMessage();
		JSONObject messageZoomIn =  CaptureMessageUtil.getJSONProperties(message);

		//Zoom Out
		message = mPassportCaptureExperience.getZoomOutMessage();
		JSONObject messageZoomOut =  CaptureMessageUtil.getJSONProperties(message);

		//Rotate
		message = mPassportCaptureExperience.getRotateMessage();
		JSONObject messageRotate =  CaptureMessageUtil.getJSONProperties(message);

		//Hold Parallel Message
		message = mPassportCaptureExperience.getHoldParallelMessage();
		JSONObject messageHoldParallel =  CaptureMessageUtil.getJSONProperties(message);

		//Tutorial Dismiss
		message = mPassportCaptureExperience.getTutorialDismissMessage();
		JSONObject messageDismiss =  CaptureMessageUtil.getJSONProperties(message);


		kuiProperties.putOpt("LookAndFeel", propertyContainer);
		kuiProperties.putOpt("CaptureCriteria", criteria);
		kuiProperties.putOpt("UserInstructionMessage", userInstructionMessage);
		kuiProperties.putOpt("HoldSteadyMessage", holdSteady);
		kuiProperties.putOpt("CapturedMessage", messageCaptured);
		kuiProperties.putOpt("CenterMessage", messageCentered);
		kuiProperties.putOpt("ZoomInMessage", messageZoomIn);
		kuiProperties.putOpt("ZoomOutMessage", messageZoomOut);
		kuiProperties.putOpt("RotateMessage", messageRotate);
		kuiProperties.putOpt("HoldParallelMessage", messageHoldParallel);
		kuiProperties.putOpt("TutorialDismissMessage", messageDismiss);

		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, kuiProperties, "kuiPCGetOptions", false);

	}

	/**
	 * Applies a nested options object to the live experience; each top-level section is used only
	 * if present. A null argument is a no-op. Requires an experience to exist, and a bad color
	 * string makes Color.parseColor throw IllegalArgumentException.
	 */
	public void setPassportCaptureExperienceOptions(JSONObject jsonObj) throws Exception
	{

		if (jsonObj == null )
		{			

			return;
		}

		// Every nested level is optional; a missing criteria level reads as empty.
		JSONObject propertyContainer = jsonObj.optJSONObject("LookAndFeel");

		JSONObject criteria = jsonObj.optJSONObject("CaptureCriteria");		

		// DocumentCaptureExperienceAction.optObject is given a possibly null parent, so a missing
		// CaptureCriteria still yields objects that the optInt and optDouble reads below can use.
		JSONObject detectionContainer = DocumentCaptureExperienceAction.optObject(criteria, "PassportDetectionSettings");
		JSONObject detectionSet= DocumentCaptureExperienceAction.optObject(detectionContainer, "DetectionSettings");
		JSONObject cpOpt= DocumentCaptureExperienceAction.optObject(detectionSet, "centerPoint");

		//User instructions

		JSONObject userInstructionMessage = jsonObj.optJSONObject("UserInstructionMessage");		
		JSONObject holdSteady = jsonObj.optJSONObject("HoldSteadyMessage");
		JSONObject messageCaptured = jsonObj.optJSONObject("CapturedMessage");
		JSONObject messageCentered = jsonObj.optJSONObject("CenterMessage");
		JSONObject messageZoomIn = jsonObj.optJSONObject("ZoomInMessage");
		JSONObject messageZoomOut = jsonObj.optJSONObject("ZoomOutMessage");
		JSONObject messageRotate = jsonObj.optJSONObject("RotateMessage");
		JSONObject messageHoldParallel= jsonObj.optJSONObject("HoldParallelMessage");
		JSONObject messageDismiss = jsonObj.optJSONObject("TutorialDismissMessage");

		PassportCaptureExperienceCriteriaHolder criteriaHolder = mPassportCaptureExperience.getCaptureCriteria();
		// A fresh settings object is filled on each call; a detection decimal missing from the JSON
		// keeps its current value, and no earlier center point carries over.
		PassportDetectionSettings pds = new PassportDetectionSettings();		
		PassportDetectionSettings current = criteriaHolder.getPassportDetectionSettings();
		Point point = new Point();

		//criteria
		if(criteria != null)
		{

			// optBoolean and optInt give false and 0 for absent keys, so a criteria object without
			// focusEnabled turns focus off and one without stabilityThreshold sets it to 0.
			criteriaHolder.setStabilityThresholdEnabled(criteria.optBoolean("stabilityThresholdEnabled"));
			criteriaHolder.setStabilityThreshold(criteria.optInt("stabilityThreshold"));
			criteriaHolder.setPitchThresholdEnabled(criteria.optBoolean("pitchThresholdEnabled"));
			criteriaHolder.setPitchThreshold(criteria.optInt("pitchThreshold"));
			criteriaHolder.setRollThresholdEnabled(criteria.optBoolean("rollThresholdEnabled"));
			criteriaHolder.setRollThreshold(criteria.optInt("rollThreshold"));
			criteriaHolder.setFocusEnabled(criteria.optBoolean("focusEnabled")); 


			//set PassportDetectionSettings values
			point.x = cpOpt.optInt("x");
			point.y = cpOpt.optInt("y");
			// The center point is used only when both coordinates are nonzero: x=0, y=300 leaves
			// pds with no center point, even if one was set before.
			if ((point.x !=  0) && (point.y != 0))
			{
				pds.setCenterPoint(point);
			}
			// Here, unlike the criteria flags, absent keys keep the current values: with no
			// aspectRatio given, the present ratio is copied into the new settings.
			pds.setTargetFrameAspectRatio(detectionSet.optDouble("aspectRatio", current.getTargetFrameAspectRatio()));
			pds.setTargetFramePaddingPercent(detectionSet.optDouble("padding", current.getTargetFramePaddingPercent()));
			pds.setMinFillFraction(detectionSet.optDouble("minFillFraction", current.getMinFillFraction()));
			pds.setMaxFillFraction(detectionSet.optDouble("maxFillFraction", current.getMaxFillFraction()));
			pds.setMaxSkewAngle(detectionSet.optDouble("maxSkewAngle", current.getMaxSkewAngle()));
			pds.setToleranceFraction(detectionSet.optDouble("toleranceFraction", current.getToleranceFraction()));
			//set PDS
			criteriaHolder.setDetectionSettings(pds);
			//update PCExperience with criteria
			mPassportCaptureExperience.setCaptureCriteria(criteriaHolder);
		}
		//User instruction message
		if ( userInstructionMessage != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getUserInstructionMessage();	
			// Each message is read, changed by the JSON fields and written back, with the
			// localization key given alongside; the other messages follow the same pattern.
			message = CaptureMessageUtil.setJSONProperties(message, userInstructionMessage, Localization.PASSPORT_USER_INSTRUCTION_MSG);
			mPassportCaptureExperience.setUserInstructionMessage(message);

		}

		//hold steady message
		if ( holdSteady != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getHoldSteadyMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, holdSteady, Localization.HOLD_STEADY_MSG);
			mPassportCaptureExperience.setHoldSteadyMessage(message);
		}

		//captured message
		if ( messageCaptured != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getCapturedMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageCaptured, Localization.CAPTURED_MSG);
			mPassportCaptureExperience.setCapturedMessage(message);
		}

		//centered message
		if ( messageCentered != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getCenterMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageCentered, Localization.PASSPORT_CENTER_MSG);
			mPassportCaptureExperience.setCenterMessage(message);
		}

		//zoom in message
		if ( messageZoomIn != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getZoomInMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageZoomIn, Localization.ZOOM_IN_MSG);
			mPassportCaptureExperience.setZoomInMessage(message);
		}

		//zoom out message
		if ( messageZoomOut != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getZoomOutMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageZoomOut, Localization.ZOOM_OUT_MSG);
			mPassportCaptureExperience.setZoomOutMessage(message);
		}

		//rotate message
		if ( messageRotate != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getRotateMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageRotate, Localization.ROTATE_MSG);
			mPassportCaptureExperience.setRotateMessage(message);
		}

		//hold parallel message
		if ( messageHoldParallel != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getHoldParallelMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageHoldParallel, Localization.HOLD_PARALLEL_MSG);
			mPassportCaptureExperience.setHoldParallelMessage(message);
		}

		//tutorial dismiss
		if ( messageDismiss != null)
		{
			CaptureMessage message = mPassportCaptureExperience.getTutorialDismissMessage();	
			message = CaptureMessageUtil.setJSONProperties(message, messageDismiss, Localization.TUTORIAL_DISMISS_MSG);
			mPassportCaptureExperience.setTutorialDismissMessage(message);
		}

		if(propertyContainer != null)
		{
			// Absent keys again read as false or 0, so a LookAndFeel object without
			// vibrationEnabled turns vibration off.
			mPassportCaptureExperience.enableAnimationTutor(propertyContainer.optBoolean("enableAnimationTutor"));
			mPassportCaptureExperience.setVibrationEnabled(propertyContainer.optBoolean("vibrationEnabled"));
			mPassportCaptureExperience.setDiagnosticsViewEnabled(propertyContainer.optBoolean("diagnosticsViewEnabled"));
			mPassportCaptureExperience.setGuidanceFrameThickness(propertyContainer.optInt("guidanceFrameThickness"));

			// Empty or missing strings are skipped, so the sample image and colors change only
			// when a non-empty value is given.
			if (!propertyContainer.optString("tutorialSampleImagePath").isEmpty())
			{

				mPassportCaptureExperience.setPassportSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(propertyContainer.optString("tutorialSampleImagePath")));				
			}
			if (!propertyContainer.optString("outerViewFinderColor").isEmpty())
			{
				// Color.parseColor takes values such as "#336699" or "#80336699", which is the
				// format getPassportCaptureExperienceOptions produces.
				mPassportCaptureExperience.setOuterViewFinderColor(Color.parseColor(propertyContainer.optString("outerViewFinderColor")));
			}
			if (!propertyContainer.optString("guidanceFrameColor").isEmpty())
			{
				mPassportCaptureExperience.setGuidanceFrameColor(Color.parseColor(propertyContainer.optString("guidanceFrameColor")));
			}
		}

	}

	/**
	 * Detaches the camera listener from the bound view, destroys the experience and resets both
	 * statics. If self exists but no experience was bound, nothing is reset.
	 */
	public static void cleanUp()
	{
		if (self != null)
		{
			if (mPassportCaptureExperience != null)
			{				
				mPassportCaptureExperience.getImageCaptureView().removeCameraInitializationListener(self.cameraInitializationListener);
				mPassportCaptureExperience.destroy();
				mPassportCaptureExperience = null;
				self = null;
			}
		}
	}

	/**
	 * Sends eventRaised through the about-to-capture callback ID. No image is attached because
	 * none exists yet.
	 */
	@Override
	public void imageIsAboutToCapture()
	{
		JSONObject event = new JSONObject();
		try
		{
			event.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, event, "kuiPCAddImageAboutToCaptureListener", true);
		} catch (Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageAboutToCaptureListener", false);
			e.printStackTrace();
		}

	}

	@Override
	public void imageJustCaptured(Image image)
	{
		JSONObject event;
		try
		{
			// ImageArray.addImage returns the JSON that describes the stored image, and the event
			// type is added to that same object.
			event = ImageArray.getInstance().addImage(image);
			event.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, event, "kuiPCAddImageJustCapturedListener", true);
		} 
		catch (Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageJustCapturedListener", false);
			e.printStackTrace();
		}
	}

	@Override
	public void onImageCaptured(ImageCapturedEvent event) 
	{
		JSONObject jsonObj = null;
		try
		{
			// Same handling as imageJustCaptured, but the reply goes to the image-captured
			// listener's callback ID.
			jsonObj = ImageArray.getInstance().addImage(event.getImage());
			jsonObj.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonObj, "kuiPCAddImageCapturedListener", true);
		}
		catch (Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageCapturedListener", false);

			e.printStackTrace();
		}

	}

	/**
	 * Sends the primary image together with either a glare-free image or error information,
	 * whichever applies.
	 */
	@Override
	public void onImageCapturedEvent(IImagesCaptured images)
	{	
		JSONObject imagesJSON = new JSONObject();
		try
		{
			JSONObject primaryImg = ImageArray.getInstance().addImage(images.getPrimaryImage());
			JSONObject glareFreeImg = null;

			JSONObject errorInfo = null;

			// A glare-free image takes precedence; error info is built only when there is none and
			// the status is not KMC_SUCCESS.
			if (images.getGlareFreeImage() != null)
			{
				glareFreeImg = ImageArray.getInstance().addImage(images.getGlareFreeImage());
			}
			else if (images.getErrorInfo() != ErrorInfo.KMC_SUCCESS)
			{
				errorInfo = JSONErrorInfo.ErrorInfoToJSON(images.getErrorInfo());
			}

			imagesJSON.putOpt("primaryImage", primaryImg);
			// putOpt ignores null values, so glareFreeImage and errorInfo are left out of the JSON
			// when they were not set above.
			imagesJSON.putOpt("glareFreeImage", glareFreeImg);
			imagesJSON.putOpt("errorInfo", errorInfo);
			imagesJSON.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imagesJSON, "kuiPCAddImageCapturedEventListener", true);	   
		}
		catch (Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiPCAddImageCapturedEventListener", false);
			e.printStackTrace();
		}
	}
}
