/*
 * Translates the image processor's basic settings profile and image perfection profile between
 * Java objects and the JSON objects passed over the Cordova bridge, in both directions. Each
 * JSONTo method starts from a freshly built profile and overwrites only what the JSON supplies.
 * Each ToJSON method writes a fixed set of keys and hands the crop corners to BoundingTetragons.
 */
package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the processor's profiles to and from JSON. A null profile gives null JSON.
 */
public class BasicSettingsProfiles
{
	/**
	 * @param obj {cropTetragon?:{TopLeft,TopRight,BottomLeft,BottomRight}, outputDPI?, outputColor?}
	 */
	public static BasicSettingsProfile JSONToBSP(JSONObject obj) throws Exception
	{
		BasicSettingsProfile bsp = new BasicSettingsProfile();
		// A cropTetragon of {} comes back from JSONToTetragon as null, so the profile's crop is
		// set to null rather than left at its default.
		if (obj.has("cropTetragon"))
			bsp.setCropTetragon(BoundingTetragons.JSONToTetragon(obj.getJSONObject("cropTetragon")));
		// optInt falls back to the new profile's own DPI when the key is missing or not numeric.
		bsp.setOutputDPI(obj.optInt("outputDPI", bsp.getOutputDPI()));
		// valueOf throws IllegalArgumentException for a name that is not an OutputColor constant,
		// and this method does not catch it.
		if (obj.has("outputColor"))
			bsp.setOutputColor(Image.OutputColor.valueOf(obj.getString("outputColor")));
		return bsp;
	}

	public static JSONObject BSPToJSON(BasicSettingsProfile bsp) throws JSONException
	{
		if (bsp == null)
			return null;
		JSONObject obj = new JSONObject();
		if (bsp.getCropTetragon() != null)
			obj.putOpt("cropTetragon", BoundingTetragons.TetragonToJSON(bsp.getCropTetragon()));
		obj.putOpt("outputDPI", bsp.getOutputDPI());
		obj.putOpt("outputColor", bsp.getOutputColor().name());
		return obj;
	}

	/**
	 * @param obj {ipOperations?, useMRZPassportDetection?, useTargetFrameCrop?, useDocumentDetectionBasedCrop?}
	 */
	public static ImagePerfectionProfile JSONToIPP(JSONObject obj) throws Exception
	{
		ImagePerfectionProfile ipp = new ImagePerfectionProfile();
		ipp.setIpOperations(obj.optString("ipOperations", ipp.getIpOperations()));
		// optBoolean without a fallback gives false for a missing key, so an absent flag sets OFF
		// whatever the new profile held.
		ipp.setUseMRZPassportDetection(obj.optBoolean("useMRZPassportDetection") ? ImagePerfectionProfile.UseMRZPassportDetection.ON : ImagePerfectionProfile.UseMRZPassportDetection.OFF);
		ipp.setUseTargetFrameCrop(obj.optBoolean("useTargetFrameCrop") ? ImagePerfectionProfile.UseTargetFrameCrop.ON : ImagePerfectionProfile.UseTargetFrameCrop.OFF);
		ipp.setUseDocumentDetectionBasedCrop(obj.optBoolean("useDocumentDetectionBasedCrop") ? ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON : ImagePerfectionProfile.UseDocumentDetectionBasedCrop.OFF);
		return ipp;
	}

	public static JSONObject IPPToJSON(ImagePerfectionProfile ipp) throws JSONException
	{
		if (ipp == null)
			return null;
		JSONObject obj = new JSONObject();
		obj.putOpt("ipOperations", ipp.getIpOperations());
		// Only ON maps to true; any other value, including null, writes false.
		obj.putOpt("useMRZPassportDetection", ipp.getUseMRZPassportDetection() == ImagePerfectionProfile.UseMRZPassportDetection.ON);
		obj.putOpt("useTargetFrameCrop", ipp.getUseTargetFrameCrop() == ImagePerfectionProfile.UseTargetFrameCrop.ON);
		obj.putOpt("useDocumentDetectionBasedCrop", ipp.getUseDocumentDetectionBasedCrop() == ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON);
		return obj;
	}
}
