/*
 * Copies the five yes-or-no results of a quick image analysis into a JSON object with one boolean
 * key each, for sending to JavaScript.
 */
package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.QuickAnalysisFeedback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a quick analysis result to JSON. A null feedback gives null.
 */
public class QuickAnalysisFeedbacks
{
	/**
	 * Key names match the getter names, so JavaScript reads feedback.isBlurry and so on.
	 */
	public static JSONObject analysisToJSON(QuickAnalysisFeedback feedback) throws JSONException
	{
		if (feedback == null)
			return null;
		JSONObject obj = new JSONObject();
		obj.putOpt("isBlurry", feedback.isBlurry());
		obj.putOpt("isSaturated", feedback.isSaturated());
		obj.putOpt("isGlareDetected", feedback.isGlareDetected());
		obj.putOpt("isSkewed", feedback.isSkewed());
		obj.putOpt("isShadowed", feedback.isShadowed());
		return obj;
	}
}
