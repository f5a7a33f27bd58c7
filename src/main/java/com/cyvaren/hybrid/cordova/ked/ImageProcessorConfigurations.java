/*
 * Maps an ImageProcessorConfiguration to and from JSON by copying its four public fields, starting
 * from a new configuration's defaults when reading.
 */
package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts an ImageProcessorConfiguration to and from {outputColor?, outputDPI?, deskew?, crop?}.
 */
public class ImageProcessorConfigurations
{
	public static ImageProcessorConfiguration JSONToIPC(JSONObject obj) throws Exception
	{
		ImageProcessorConfiguration ipc = new ImageProcessorConfiguration();
		// An outputColor name that matches no OutputColor constant makes valueOf throw, ending the
		// conversion.
		if (obj.has("outputColor"))
			ipc.outputColor = Image.OutputColor.valueOf(obj.getString("outputColor"));
		// Missing or non-numeric values keep the new configuration's defaults, as do missing
		// deskew and crop flags.
		ipc.outputDPI = obj.optInt("outputDPI", ipc.outputDPI);
		ipc.deskew = obj.optBoolean("deskew", ipc.deskew);
		ipc.crop = obj.optBoolean("crop", ipc.crop);
		return ipc;
	}

	public static JSONObject IPCToJSON(ImageProcessorConfiguration ipc) throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.putOpt("outputColor", ipc.outputColor.name());
		obj.putOpt("outputDPI", ipc.outputDPI);
		obj.putOpt("deskew", ipc.deskew);
		obj.putOpt("crop", ipc.crop);
		return obj;
	}
}
