/*
 * Cordova plugin entry point that hands each JavaScript action to a module singleton chosen by a
 * substring of the action name. initialize must run first: it gives ResponseUtil a fresh callback
 * map and the web view, and on the UI thread it sets the application context and passes the
 * Cordova interface to the image, document, document-type and page arrays. onDestroy empties that
 * shared static state and then ends the app process.
 */
package com.cyvaren.hybrid.cordova;

import android.content.Context;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.ken.Engines;
import com.cyvaren.hybrid.cordova.kld.DocumentArray;
import com.cyvaren.hybrid.cordova.kld.DocumentTypeArray;
import com.cyvaren.hybrid.cordova.kld.PageArray;
import com.cyvaren.hybrid.cordova.klo.Logistics;
import com.cyvaren.hybrid.cordova.kui.BarCodeView;
import com.cyvaren.hybrid.cordova.kui.UiControls;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MainCyvarenPlugin extends CordovaPlugin
{

	CallbackContext							mCallbackContext;

	Context									context							= null;
	protected static final String			TAG								= "MainCyvarenPlugin";

	private static final int REQUEST_APP_PERMISSIONS = 1234;

	@Override
	public void initialize(final CordovaInterface cordova, CordovaWebView webView)
	{
		// runOnUiThread may post this work, so it can run after the ResponseUtil setup below has
		// already finished.
		cordova.getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppContextProvider.setContext(cordova.getActivity().getApplicationContext());
				ImageArray.getInstance().setBackgroundProcess(cordova);
				DocumentArray.getInstance().setBackgroundProcess(cordova);
				DocumentTypeArray.getInstance().setBackgroundProcess(cordova);
				PageArray.getInstance().setBackgroundProcess(cordova);
			}
		});
		super.initialize(cordova, webView);
		// A new map on every initialize means callback IDs left over from an earlier plugin
		// instance are dropped.
		ResponseUtil.callbackIDs = new HashMap<String, String>();
		ResponseUtil.webView = webView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (ResponseUtil.callbackIDs != null)
			ResponseUtil.callbackIDs.clear();
		ImageArray.cleanUp();
		Utilities.cleanUp();
		BarCodeView.cleanUp();
		UiControls.cleanUp();
		Engines.cleanUp();
		DocumentArray.cleanUp();
		DocumentTypeArray.cleanUp();
		PageArray.cleanUp();
		AppContextProvider.setContext(null);

		// killProcess ends the whole process, so every cleanUp call above has to come before it.
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());

	}

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
    {
    	mCallbackContext = callbackContext;
    	
		// The checks use contains and the first match wins, so a name holding two tags is routed
		// to the earlier one: "kut_kui" goes to Utilities.
		if (action.contains("kut"))
        	Utilities.getInstance(cordova).executeAction(action, args, mCallbackContext);
    	else if (action.contains("kui"))
			UiControls.getInstance(cordova, webView).executeAction(action, args, callbackContext);
        else if (action.contains("ken")) 
        	Engines.getInstance(cordova).executeAction(action, args,
																	   mCallbackContext);
        else if (action.contains("klo")) 
			Logistics.getInstance(cordova).executeAction(action, args, mCallbackContext);
		else if (action.contains("ked"))
			ImageArray.getInstance().executeAction(action, args, mCallbackContext);
    	else
    	{
    		// An unmatched action is reported to the JavaScript error callback, and execute
    		// returns false, which Cordova treats as an unknown action.
    		mCallbackContext.error("Action Undefined");
        	return false;
    	}
        return true;
    }
    
}
