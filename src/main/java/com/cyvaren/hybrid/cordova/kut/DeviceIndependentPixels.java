package com.cyvaren.hybrid.cordova.kut;

import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a layout {x, y, width, height, ...} between JavaScript's density-independent pixels
 * and the device's pixels. Keys that are absent stay absent; other keys are copied.
 */
public class DeviceIndependentPixels
{
	private static final String[] KEYS = {"x", "y", "width", "height"};

	public static JSONObject updateLayoutValuesAsDevice(CordovaInterface cordova, JSONObject layout) throws JSONException
	{
		return scale(layout, density(cordova));
	}

	public static JSONObject updateLayoutValuesFromDevice(CordovaInterface cordova, JSONObject layout) throws JSONException
	{
		return scale(layout, 1 / density(cordova));
	}

	private static float density(CordovaInterface cordova)
	{
		return cordova.getActivity().getResources().getDisplayMetrics().density;
	}

	private static JSONObject scale(JSONObject layout, double factor) throws JSONException
	{
		JSONObject scaled = new JSONObject(layout.toString());
		for (String key : KEYS)
		{
			if (layout.has(key))
				scaled.put(key, (int) Math.round(layout.getDouble(key) * factor));
		}
		return scaled;
	}
}
