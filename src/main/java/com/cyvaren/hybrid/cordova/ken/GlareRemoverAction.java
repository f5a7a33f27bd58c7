package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * Cordova actions for glare removal (names holding "kenGR").
 */
public class GlareRemoverAction {
	private static GlareRemoverAction self;
	private CordovaInterface mCordova = null;

	public GlareRemoverAction(CordovaInterface cordova) {
		mCordova = cordova;
	}

	public static GlareRemoverAction getInstance(final CordovaInterface cordova) {
		if (self == null) {
			self = new GlareRemoverAction(cordova);
		}
		return self;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		// No action is defined here yet, so every name is answered as undefined.
		ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Action Undefined", action, false);
	}
}
