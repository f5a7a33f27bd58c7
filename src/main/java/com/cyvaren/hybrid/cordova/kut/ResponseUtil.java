package com.cyvaren.hybrid.cordova.kut;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends each reply to the callback ID last recorded under the action name it is sent for.
 */
public class ResponseUtil
{
	/** Action name to the callback ID of that action's newest call. */
	public static HashMap<String, String> callbackIDs;
	public static CordovaWebView webView;

	public static void sendResponseMsg(PluginResult.Status status, String message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	public static void sendResponseMsg(PluginResult.Status status, JSONObject message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	public static void sendResponseMsg(PluginResult.Status status, JSONArray message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	public static void sendResponseMsg(PluginResult.Status status, boolean message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	public static void sendResponseMsg(PluginResult.Status status, int message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	public static void sendResponseMsg(PluginResult.Status status, float message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	/** The bytes reach JavaScript as an ArrayBuffer. */
	public static void sendResponseMsg(PluginResult.Status status, byte[] message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, message), action, keepCallback);
	}

	/** Cordova has no double result: the number is sent as a float. */
	public static void sendResponseMsg(PluginResult.Status status, double message, String action, boolean keepCallback)
	{
		send(new PluginResult(status, (float) message), action, keepCallback);
	}

	/** A reply for an action with no recorded callback ID is dropped. */
	private static void send(PluginResult result, String action, boolean keepCallback)
	{
		String callbackId = callbackIDs == null ? null : callbackIDs.get(action);
		if (callbackId == null || webView == null)
			return;
		result.setKeepCallback(keepCallback);
		webView.sendPluginResult(result, callbackId);
	}
}
