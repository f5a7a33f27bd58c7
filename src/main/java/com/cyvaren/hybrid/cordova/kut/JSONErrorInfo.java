package com.cyvaren.hybrid.cordova.kut;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an SDK ErrorInfo into the JSON sent to JavaScript.
 */
public class JSONErrorInfo
{
	/**
	 * @return {ErrorInfo: name, ErrorCode, ErrorMsg, ErrorCause?}; an empty object for null
	 */
	public static JSONObject ErrorInfoToJSON(ErrorInfo errorInfo)
	{
		JSONObject obj = new JSONObject();
		if (errorInfo != null)
		{
			try
			{
				obj.putOpt("ErrorInfo", errorInfo.name());
				obj.putOpt("ErrorCode", errorInfo.getErr());
				obj.putOpt("ErrorMsg", errorInfo.getErrMsg());
				obj.putOpt("ErrorCause", errorInfo.getErrCause());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return obj;
	}
}
