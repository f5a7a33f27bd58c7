package com.cyvaren.hybrid.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cordova's own CordovaActivity under Robolectric, loading the app's config.xml, with the bridge
 * set up as cordova.js sets it up (polling mode). Actions go to the plugin as the JavaScript
 * bridge sends them, and the callback messages are read as cordova.js reads them.
 */
public class CordovaHost {
	public static final String LAUNCH_URL = "https://localhost/index.html";
	public static final String SERVICE = "MainCyvarenPlugin";

	/** One callback message: S/F, keepCallback, the callback ID and the decoded payload. */
	public static class Message {
		public final String raw;
		public final boolean success;
		public final boolean keepCallback;
		public final String callbackId;
		/** Strings without their type mark; JSON, numbers and booleans as their text. */
		public final String payload;

		Message(String raw) {
			this.raw = raw;
			int s1 = raw.indexOf(' '), s2 = raw.indexOf(' ', s1 + 1);
			boolean result = (raw.charAt(0) == 'S' || raw.charAt(0) == 'F') && s1 > 2 && s2 > 0;
			success = result && raw.charAt(0) == 'S';
			keepCallback = result && raw.charAt(1) == '1';
			callbackId = result ? raw.substring(s1 + 1, s2) : null;
			String body = result ? raw.substring(s2 + 1) : raw;
			char type = body.isEmpty() ? 'N' : body.charAt(0);
			payload = type == 's' || type == 'n' ? body.substring(1)
					: type == 't' ? "true" : type == 'f' ? "false" : type == 'N' ? null : body;
		}

		public JSONObject json() throws Exception {
			return new JSONObject(payload);
		}

		public JSONArray array() throws Exception {
			return new JSONArray(payload);
		}

		@Override
		public String toString() {
			return raw;
		}
	}

	public final ActivityController<CordovaActivity> controller;
	private final PluginManager pluginManager;
	private final ExposedJsApi jsApi;
	private final int bridgeSecret;
	private final List<Message> pending = new ArrayList<Message>();
	private int nextId = 1;

	public CordovaHost() {
		controller = Robolectric.buildActivity(CordovaActivity.class).setup();
		controller.get().loadUrl(LAUNCH_URL);
		SystemWebView webView = (SystemWebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		pluginManager = webView.getCordovaWebView().getPluginManager();
		// cordova.js: prompt('', 'gap_init:0') picks the polling bridge and returns the bridge secret.
		JsPromptResult prompt = new JsPromptResult(r -> { });
		shadowOf(webView).getWebChromeClient().onJsPrompt(webView, LAUNCH_URL, "", "gap_init:0", prompt);
		bridgeSecret = Integer.parseInt(prompt.getStringResult());
		jsApi = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
	}

	/** Sends the action as cordova.exec does; returns its callback ID. */
	public String exec(String action, String argsJson) {
		String callbackId = SERVICE + nextId++;
		pluginManager.exec(SERVICE, action, callbackId, argsJson == null ? "[]" : argsJson);
		return callbackId;
	}

	/** Every callback message that arrived since the last call, as cordova.js polls for them. */
	public List<Message> poll() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Message> out = new ArrayList<Message>(pending);
		pending.clear();
		try {
			String packed;
			while ((packed = jsApi.retrieveJsMessages(bridgeSecret, false)) != null && !packed.isEmpty()) {
				int pos = 0;
				while (pos < packed.length() && packed.charAt(pos) != '*') {
					int space = packed.indexOf(' ', pos);
					int len = Integer.parseInt(packed.substring(pos, space));
					out.add(new Message(packed.substring(space + 1, space + 1 + len)));
					pos = space + 1 + len;
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** The next message for this callback ID, waiting up to thirty seconds; null if none came. */
	public Message await(String callbackId) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			List<Message> messages = poll();
			for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
				Message m = it.next();
				if (callbackId.equals(m.callbackId)) {
					it.remove();
					pending.addAll(messages);
					return m;
				}
			}
			pending.addAll(messages);
			if (System.currentTimeMillis() > end)
				return null;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return null;
			}
		}
	}

	/** Sends the action and waits for its first reply. */
	public Message call(String action, String argsJson) {
		return await(exec(action, argsJson));
	}

	/** Destroys the activity, and with it the plugin (onDestroy). */
	public void close() {
		controller.pause().stop().destroy();
	}
}
