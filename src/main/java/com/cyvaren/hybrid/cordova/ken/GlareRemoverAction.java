/*
 * Answers the glare removal actions by driving one GlareRemover held in the singleton. Creation
 * and destroy run on the calling thread, while the glare fraction and removal actions run on the
 * Cordova thread pool and read images from ImageArray by ID. A glare-free result is stored back
 * into ImageArray, so its ID can be used by later actions. Every reply goes through ResponseUtil
 * under the action name recorded at the start of executeAction.
 */
package com.cyvaren.hybrid.cordova.ken;

import android.graphics.Bitmap;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * Cordova actions for glare removal (names holding "kenGR"): one GlareRemover, created by
 * kenGRCreateGlareRemover, estimates the glare of an ImageArray image and removes glare from two.
 * Until it is created, the other actions fail and are reported through the generic catch.
 */
public class GlareRemoverAction {
	static GlareRemoverAction self;
	private CordovaInterface mCordova = null;
	private GlareRemover mGlareRemover = null;

	public GlareRemoverAction(CordovaInterface cordova) {
		mCordova = cordova;
	}

	/**
	 * The cordova argument is used only on the first call; later calls return the existing
	 * instance until cleanUp.
	 */
	public static GlareRemoverAction getInstance(final CordovaInterface cordova) {
		if (self == null) {
			self = new GlareRemoverAction(cordova);
		}
		return self;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		if (action.equals("kenGRCreateGlareRemover")) {
			// Only KmcRuntimeException is caught here; it is reported as a JSON error object
			// rather than as text.
			try {
				// The constructor runs the document detector's licence check.
				mGlareRemover = new GlareRemover(mCordova.getActivity().getApplicationContext());
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kenGRCreateGlareRemover", false);
			} catch (KmcRuntimeException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kenGRCreateGlareRemover", false);
			}

		} else if (action.equals("kenGRGetGlareFraction")) {
			mCordova.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						String imageId = args.optString(0);
						// The lookup runs before the empty-ID check, so an empty ID is reported as
						// a parameter error, not as a missing image.
						Image image = ImageArray.getInstance().getImagefromID(imageId);
						if (imageId.equals("")) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenGRGetGlareFraction", false);
						} else if (image == null) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Image not available", "kenGRGetGlareFraction", false);
						} else {
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
									mGlareRemover.getGlareFraction(image),
									"kenGRGetGlareFraction", false);
						}
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
								e.toString(), "kenGRGetGlareFraction", false);
					}
				}
			});

		} else if (action.equals("kenGRRemoveGlare")) {
			mCordova.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Two image IDs: the same document shot twice, its glare in other places.
						JSONArray imageIds = args.optJSONArray(0);
						// optJSONArray gives null when args[0] is missing or not an array; any
						// count other than two is refused before an image is read.
						if (imageIds == null || imageIds.length() != 2) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenGRRemoveGlare", false);
							return;
						}
						ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
						for (int i = 0; i < imageIds.length(); i++) {
							Image image = ImageArray.getInstance().getImagefromID(imageIds.optString(i));
							// The first ID that is unknown, or whose image has no bitmap in
							// memory, ends the action; file-only images are not loaded here.
							if (image == null || image.getImageBitmap() == null) {
								ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
										"Image not available", "kenGRRemoveGlare", false);
								return;
							}
							bitmaps.add(image.getImageBitmap());
						}
						// The bitmaps are passed in the order their IDs were given.
						IGlareResult result = mGlareRemover.removeGlare(bitmaps);
						// The glare-free image joins ImageArray; its properties are the reply.
						if (result.getErrorInfo() == ErrorInfo.KMC_SUCCESS) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
									ImageArray.getInstance().addImage(result.getGlareFreeImage()),
									"kenGRRemoveGlare", false);
						} else {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									JSONErrorInfo.ErrorInfoToJSON(result.getErrorInfo()),
									"kenGRRemoveGlare", false);
						}
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
								e.toString(), "kenGRRemoveGlare", false);
					}
				}
			});

		} else if (action.equals("kenGRDestroy")) {
			// cleanUp also clears self, so the next action builds a new instance whose remover is
			// null until kenGRCreateGlareRemover runs again.
			cleanUp();
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenGRDestroy", false);

		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Action Undefined", action, false);
		}
	}

	/**
	 * Disposes the remover; the next getInstance builds a fresh object.
	 */
	public void cleanUp() {
		// The null check lets cleanUp run a second time without calling destroy again.
		if (mGlareRemover != null) {
			mGlareRemover.destroy();
			mGlareRemover = null;
		}
		self = null;
	}
}
