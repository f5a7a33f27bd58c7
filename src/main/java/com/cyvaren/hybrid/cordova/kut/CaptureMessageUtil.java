package com.cyvaren.hybrid.cordova.kut;

import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a capture message to and from JSON: {message, textSize, textColor "#AARRGGBB"}. Setting
 * also reads a backgroundColor; callers that report one add it themselves.
 */
public class CaptureMessageUtil
{
	public static JSONObject getJSONProperties(CaptureMessage message) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("message", message.getMessage());
		json.put("textSize", message.getTextSize());
		json.put("textColor", String.format("#%08X", message.getTextColor()));
		return json;
	}

	/**
	 * Changes only the properties present in json. An empty message text restores the default
	 * text of the given key; a bad colour throws IllegalArgumentException.
	 */
	public static CaptureMessage setJSONProperties(CaptureMessage message, JSONObject json, Localization key)
	{
		if (json.has("message"))
		{
			String text = json.optString("message");
			message.setMessage(text.isEmpty() ? key.getDefaultText() : text);
		}
		if (json.has("textSize"))
			message.setTextSize(json.optInt("textSize"));
		if (!json.optString("textColor").isEmpty())
			message.setTextColor(Color.parseColor(json.optString("textColor")));
		if (!json.optString("backgroundColor").isEmpty())
			message.setBackgroundColor(Color.parseColor(json.optString("backgroundColor")));
		return message;
	}
}
