/*
 * Passes the klo page actions to the PageArray singleton and rejects any other action name.
 */
package com.cyvaren.hybrid.cordova.klo;

import com.cyvaren.hybrid.cordova.kld.PageArray;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

import java.util.Arrays;
import java.util.List;

/**
 * Routes the klo actions: the page actions go to PageArray.
 */
public class Logistics
{
	/**
	 * Membership is tested by exact name, so a new page action must be added here before it
	 * reaches PageArray.
	 */
	private static final List<String> PAGE_ACTIONS = Arrays.asList("kloCreatePageObject", "kloAddImageToPage",
			"kloRemoveImageFromPage", "kloDeletePages", "kloGetPageIds", "kloRemoveAllPages", "kloGetPageProperties",
			"kloSetPageProperties");

	private static Logistics self = null;
	private CordovaInterface mCordova = null;

	public Logistics(CordovaInterface cordova)
	{
		mCordova = cordova;
	}

	/**
	 * The cordova argument is kept only from the first call.
	 */
	public static Logistics getInstance(CordovaInterface cordova)
	{
		if (self == null)
			self = new Logistics(cordova);
		return self;
	}

	public void executeAction(String action, JSONArray args, CallbackContext callbackContext)
	{
		// Rejected actions are answered directly on the callback context.
		if (PAGE_ACTIONS.contains(action))
			PageArray.getInstance().executeAction(action, args, callbackContext);
		else
			callbackContext.error("Action Undefined");
	}
}
