package com.cyvaren.hybrid.cordova.kut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.hybrid.cordova.kut.appstats.AppStatsAction;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

/**
 * Routes the kut actions (all of them AppStats actions) and loads app assets for the capture
 * experiences.
 */
public class Utilities
{
	private static Utilities self = null;
	private CordovaInterface mCordova = null;

	public Utilities(CordovaInterface cordova)
	{
		mCordova = cordova;
	}

	public static Utilities getInstance(CordovaInterface cordova)
	{
		if (self == null)
			self = new Utilities(cordova);
		return self;
	}

	public void executeAction(String action, JSONArray args, CallbackContext callbackContext)
	{
		if (action.contains("kutAppStats"))
			AppStatsAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		else
			callbackContext.error("Action Undefined");
	}

	/**
	 * @return the bitmap of the asset at this path, or null when it cannot be read
	 */
	public Bitmap getBitmapFromAssets(String path)
	{
		try (InputStream in = mCordova.getActivity().getAssets().open(path))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** Stops AppStats recording, removes its listeners and drops the module. */
	public static void cleanUp()
	{
		if (self != null)
			AppStatsAction.getInstance(self.mCordova).cleanUp();
		self = null;
	}
}
