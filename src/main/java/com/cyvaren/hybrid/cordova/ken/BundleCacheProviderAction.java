/*
 * Routes Cordova plugin actions whose names begin with kenBundleCacheProvider to one shared
 * BundleCacheProvider, replying through ResponseUtil with the action name as the tag.
 * executeAction picks a handler by exact string match, and each handler reads its input from the
 * first element of args. Every handler except the creating one checks projectName, calls the
 * provider, and replies with either an error message or a JSON object holding a path or a version.
 * The provider field is set only by the kenBundleCacheProvider action, so that action must run
 * before any other. A call through a still-null provider throws, and executeAction's catch reports
 * the exception message as an ERROR for that action.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipFileBundle;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleCacheProviderAction {

	/**
	 * Shared instance handed out by getInstance; LocalProjectProviderAction reaches the cache
	 * provider through it, so both classes depend on this one object.
	 */
	static BundleCacheProviderAction instance = null;
	private CordovaInterface mCordova = null;
	private BundleCacheProvider mBundleCacheProvider = null;

	public BundleCacheProviderAction(CordovaInterface cordova) {
		mCordova = cordova;
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their cordova
	 * argument, so the first caller's CordovaInterface is kept.
	 */
	public static BundleCacheProviderAction getInstance(CordovaInterface cordova) {

		if (instance == null) {
			instance = new BundleCacheProviderAction(cordova);
		}

		return instance;
	}

	/**
	 * Stays null until kenBundleCacheProvider has run; LocalProjectProviderAction checks this
	 * before building a provider on top of it.
	 */
	public BundleCacheProvider getBundleCacheProvider() {
		return mBundleCacheProvider;
	}

	/**
	 * An action name that matches no branch sends no reply at all.
	 */
	public void executeAction(String action, JSONArray args,
			CallbackContext callbackContext) {

		if (action.equals("kenBundleCacheProvider")) {
			try {
				// optString gives an empty string when the argument is missing, which
				// createBundleCacheProvider treats like null and so falls back to the
				// activity-based constructor.
				String bundleCachePath = args.optString(0);
				createBundleCacheProvider(bundleCachePath);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProvider", false);
			}
		}

		else if (action.equals("kenBundleCacheProviderGetProject")) {
			try {
				// optJSONObject gives null if the first argument is missing or not an object; the
				// handler then throws on data.optString, and the catch below reports it.
				JSONObject data = args.optJSONObject(0);
				getProject(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProviderGetProject", false);
			}
		}

		else if (action.equals("kenBundleCacheProviderGetVariant")) {
			try {
				JSONObject data = args.optJSONObject(0);
				getVariant(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProviderGetVariant", false);
			}
		}

		else if (action.equals("kenBundleCacheProviderCacheProject")) {
			try {
				JSONObject data = args.optJSONObject(0);
				cacheProject(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProviderCacheProject", false);
			}
		}

		else if (action.equals("kenBundleCacheProviderCacheVariant")) {
			try {
				JSONObject data = args.optJSONObject(0);
				cacheVariant(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProviderCacheVariant", false);
			}
		}

		else if (action
				.equals("kenBundleCacheProviderGetLatestVersionForProject")) {
			try {
				JSONObject data = args.optJSONObject(0);
				getLatestVersion(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenBundleCacheProviderGetLatestVersionForProject",
						false);
			}
		}
	}

	private void getLatestVersion(JSONObject data) throws JSONException {
		String latestVersion = null;
		JSONObject obj = null;

		// optString yields "" for a missing key, so an absent projectName and an empty one are
		// both rejected here before the provider is touched.
		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenBundleCacheProviderGetLatestVersionForProject", false);
		} else {
			latestVersion = mBundleCacheProvider
					.getLatestVersionForProject(data.optString("projectName"));

			obj = new JSONObject();
			// A null result is sent as latestVersion "" rather than leaving the key out, because
			// putOpt skips null values.
			if (latestVersion == null) {
				obj.putOpt("latestVersion", "");
			} else {
				obj.putOpt("latestVersion", latestVersion);
			}

			ResponseUtil.sendResponseMsg(Status.OK, obj,
					"kenBundleCacheProviderGetLatestVersionForProject", false);
		}

	}

	private void cacheVariant(JSONObject data) throws IOException,
			JSONException {
		JSONObject obj = null;

		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenBundleCacheProviderCacheVariant", false);
		} else {
			ZipFileBundle bundle = null;
			String filePath;

			// Missing variantName, path or version arrive as empty strings and are passed on
			// unchanged.
			String variantName = data.optString("variantName");

			filePath = data.optString("path");

			String version = data.optString("version");

			File file = new File(filePath);
			// Opening the archive throws an IOException if path is empty, missing or not a zip; it
			// propagates to executeAction's catch, so no provider call is made.
			bundle = new ZipFileBundle(new ZipFile(file));

			// The returned File replaces the source file in this variable; a null return is
			// reported as an ERROR instead of a path.
			file = mBundleCacheProvider.cacheVariant(
					data.optString("projectName"), variantName, bundle, version);

			if (file == null) {
				ResponseUtil
						.sendResponseMsg(Status.ERROR,
								"Unable to get valid path",
								"kenBundleCacheProviderCacheVariant", false);
			} else {

				obj = new JSONObject();
				// The reply carries the absolute path of the File the provider returned, not the
				// input path.
				obj.putOpt("path", file.getAbsolutePath());

				ResponseUtil.sendResponseMsg(Status.OK, obj,
						"kenBundleCacheProviderCacheVariant", false);

			}
		}

	}

	/**
	 * Follows the same flow as cacheVariant without a variantName: open the zip at path, pass it
	 * to the provider with projectName and version, and reply with the returned path.
	 */
	private void cacheProject(JSONObject data) throws JSONException,
			IOException {
		JSONObject obj = null;

		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenBundleCacheProviderCacheProject", false);
		} else {
			ZipFileBundle bundle = null;
			String filePath;

			filePath = data.optString("path");

			String version = data.optString("version");

			File file = new File(filePath);
			bundle = new ZipFileBundle(new ZipFile(file));

			file = mBundleCacheProvider.cacheProject(
					data.optString("projectName"), bundle, version);

			if (file == null) {
				ResponseUtil
						.sendResponseMsg(Status.ERROR,
								"Unable to get valid path",
								"kenBundleCacheProviderCacheProject", false);
			} else {

				obj = new JSONObject();
				obj.putOpt("path", file.getAbsolutePath());

				ResponseUtil.sendResponseMsg(Status.OK, obj,
						"kenBundleCacheProviderCacheProject", false);

			}
		}

	}

	/**
	 * Looks up a variant already in the cache; unlike cacheVariant it opens no file, so only the
	 * provider or JSON calls can throw here.
	 */
	private void getVariant(JSONObject data) throws JSONException {
		File file;
		JSONObject obj = null;

		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenBundleCacheProviderGetVariant", false);
		} else {

			String variantName = data.optString("variantName");
			String version = data.optString("version");

			file = mBundleCacheProvider.getVariant(
					data.optString("projectName"), variantName, version);

			if (file == null) {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						"Unable to get valid path",
						"kenBundleCacheProviderGetVariant", false);
			} else {
				obj = new JSONObject();
				obj.putOpt("path", file.getAbsolutePath());

				ResponseUtil.sendResponseMsg(Status.OK, obj,
						"kenBundleCacheProviderGetVariant", false);

			}
		}

	}

	/**
	 * Resolves the cached project for projectName and version; an empty or missing version is
	 * passed through as "".
	 */
	private void getProject(JSONObject data) throws JSONException {
		File projectFile = null;
		JSONObject obj = null;

		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenBundleCacheProviderGetProject", false);
		} else {

			String version = data.optString("version");
			projectFile = mBundleCacheProvider.getProject(
					data.optString("projectName"), version);

			if (projectFile == null) {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						"Unable to get valid path",
						"kenBundleCacheProviderGetProject", false);
			} else {
				obj = new JSONObject();
				obj.putOpt("path", projectFile.getAbsolutePath());

				ResponseUtil.sendResponseMsg(Status.OK, obj,
						"kenBundleCacheProviderGetProject", false);

			}
		}

	}

	/**
	 * Called with "" when no argument was given. Any earlier provider is replaced, so later
	 * lookups go to the new one.
	 */
	private void createBundleCacheProvider(String bundleCachePath) {
		if (bundleCachePath == null || bundleCachePath.isEmpty()) {
			// Without a path, the provider is built from the activity instead of a directory.
			mBundleCacheProvider = new BundleCacheProvider(
					mCordova.getActivity());
		} else {
			mBundleCacheProvider = new BundleCacheProvider(new File(
					bundleCachePath));
		}
		// This OK reply with an empty message is sent only once the field is set; a constructor
		// that throws skips it and the caller's catch replies instead.
		ResponseUtil.sendResponseMsg(Status.OK, "", "kenBundleCacheProvider",
				false);
	}
}
