/*
 * Routes Cordova actions whose names begin with kenLocalProjectProvider to a LocalProjectProvider
 * held by a shared instance. kenLocalProjectProvider or kenLocalProjectProviderUseCacheProvider
 * must run first to set the provider; the second also needs BundleCacheProviderAction's provider
 * to exist and reuses any file path stored by the first. The three lookup actions reply twice: an
 * immediate OK with eventType eventRegistered, then, from the listener, an OK with eventType
 * eventRaised and the result, or an ERROR with the exception message. Only the eventRegistered
 * reply passes true as the last ResponseUtil argument; all other replies pass false.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProjectProviderAction {

	/**
	 * Shared instance from getInstance; the CordovaInterface of the first caller is kept for all
	 * later calls.
	 */
	static LocalProjectProviderAction instance = null;
	private CordovaInterface mCordova = null;
	private LocalProjectProvider mLocalProjectProvider = null;
	/**
	 * Path last given to kenLocalProjectProvider, possibly empty; useBundleCacheProvider reads it
	 * to build its own stream.
	 */
	private String filePath = null;
	/**
	 * Stream opened by createLocalProjectProvider and handed to the provider;
	 * useBundleCacheProvider does not use this field.
	 */
	private InputStream inputStream = null;

	public LocalProjectProviderAction(CordovaInterface cordova) {
		mCordova = cordova;
	}

	public static LocalProjectProviderAction getInstance(CordovaInterface cordova) {

		if (instance == null) {
			instance = new LocalProjectProviderAction(cordova);
		}

		return instance;
	}

	public LocalProjectProvider getLocalProjectProvider() {
		return mLocalProjectProvider;
	}

	public void executeAction(String action, JSONArray args,
			CallbackContext callbackContext) {

		// Each branch catches any exception, including a null data object or a provider that was
		// never set, and reports its message as an ERROR for that action.
		if (action.equals("kenLocalProjectProvider")) {
			try {
				String filePath = args.optString(0);
				createLocalProjectProvider(filePath);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenLocalProjectProvider", false);
			}
		}

		else if (action.equals("kenLocalProjectProviderUseCacheProvider")) {
			try {
				useBundleCacheProvider();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenLocalProjectProviderUseCacheProvider", false);
			}
		}

		else if (action.equals("kenLocalProjectProviderGetHighestVersion")) {
			try {
				JSONObject data = args.optJSONObject(0);
				getHighestVersion(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenLocalProjectProviderGetHighestVersion", false);
				e.printStackTrace();
			}
		}

		else if (action.equals("kenLocalProjectProviderGetProject")) {
			try {
				JSONObject data = args.optJSONObject(0);
				getProject(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenLocalProjectProviderGetProject", false);
				e.printStackTrace();
			}
		}

		else if (action.equals("kenLocalProjectProviderGetVariant")) {
			try {
				JSONObject data = args.optJSONObject(0);
				getVariant(data);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, e.getMessage(),
						"kenLocalProjectProviderGetVariant", false);
				e.printStackTrace();
			}
		}
	}

	private void getVariant(JSONObject data) throws JSONException {
		JSONObject obj = null;

		// A missing or empty projectName gets a single ERROR reply, with no eventRegistered reply.
		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenLocalProjectProviderGetVariant", false);
		} else {

			String variantName = data.optString("variantName");
			String version = data.optString("version");

			// The relative order of the eventRaised reply from this listener and the
			// eventRegistered reply below depends on when the provider calls the listener.
			mLocalProjectProvider.getVariant(data.optString("projectName"),
					variantName, version, new ICompletionListener<File>() {

						@Override
						public void onComplete(File file, Exception e) {
							try {
								// A null file with no exception still counts as success; the path
								// key is then left out, because putOpt skips null values.
								if (e == null) {
									JSONObject obj = new JSONObject();
									obj.putOpt("eventType", "eventRaised");
									obj.putOpt(
											"path",
											file != null ? file
													.getAbsolutePath() : null);

									ResponseUtil.sendResponseMsg(Status.OK,
											obj,
											"kenLocalProjectProviderGetVariant",
											false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													Status.ERROR,
													e.getMessage(),
													"kenLocalProjectProviderGetVariant",
													false);
								}

							} catch (JSONException e1) {
								// A JSON failure while building the success object is reported
								// with the exception's toString rather than its message.
								ResponseUtil
										.sendResponseMsg(
												Status.ERROR,
												e1.toString(),
												"kenLocalProjectProviderGetVariant",
												false);
								e.printStackTrace();
							}
						}
					});

			// This reply is sent as soon as the request has been handed to the provider, and it is
			// the only one in this flow flagged true.
			obj = new JSONObject();
			obj.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(Status.OK, obj,
					"kenLocalProjectProviderGetVariant", true);
		}

	}

	/**
	 * Uses the same two-reply pattern as getVariant, with only projectName and version as inputs.
	 */
	private void getProject(JSONObject data) throws JSONException {
		JSONObject obj = null;

		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenLocalProjectProviderGetProject", false);
		} else {

			String version = data.optString("version");

			mLocalProjectProvider.getProject(data.optString("projectName"),
					version, new ICompletionListener<File>() {

						@Override
						public void onComplete(File file, Exception e) {

							try {
								if (e == null) {
									JSONObject obj = new JSONObject();
									obj.putOpt("eventType", "eventRaised");
									obj.putOpt(
											"path",
											file != null ? file
													.getAbsolutePath() : null);

									ResponseUtil.sendResponseMsg(Status.OK,
											obj,
											"kenLocalProjectProviderGetProject",
											false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													Status.ERROR,
													e.getMessage(),
													"kenLocalProjectProviderGetProject",
													false);
								}
							} catch (JSONException e1) {
								ResponseUtil
										.sendResponseMsg(
												Status.ERROR,
												e1.toString(),
												"kenLocalProjectProviderGetProject",
												false);
								e.printStackTrace();
							}
						}
					});

			obj = new JSONObject();
			obj.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(Status.OK, obj,
					"kenLocalProjectProviderGetProject", true);
		}

	}

	/**
	 * Passes projectName and sdkVersion to the provider; the listener's String result is sent as
	 * highestVersion, and a null result leaves that key out because putOpt skips nulls.
	 */
	private void getHighestVersion(JSONObject data) throws JSONException {
		JSONObject obj = null;
		if (data.optString("projectName").isEmpty()) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Please specify project name",
					"kenLocalProjectProviderGetHighestVersion", false);
		} else {
			// A missing sdkVersion is passed to the provider as an empty string.
			String sdkVersion = data.optString("sdkVersion");

			mLocalProjectProvider.getHighestVersion(
					data.optString("projectName"), sdkVersion,
					new ICompletionListener<String>() {

						@Override
						public void onComplete(String data, Exception e) {
							try {
								if (e == null) {
									JSONObject obj = new JSONObject();
									obj.putOpt("eventType", "eventRaised");
									obj.putOpt("highestVersion", data);

									ResponseUtil.sendResponseMsg(Status.OK,
											obj,
											"kenLocalProjectProviderGetHighestVersion",
											false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													Status.ERROR,
													e.getMessage(),
													"kenLocalProjectProviderGetHighestVersion",
													false);
								}

							} catch (JSONException e1) {
								ResponseUtil
										.sendResponseMsg(
												Status.ERROR,
												e1.toString(),
												"kenLocalProjectProviderGetHighestVersion",
												false);
								e.printStackTrace();
							}
						}
					});

			obj = new JSONObject();
			obj.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(Status.OK, obj,
					"kenLocalProjectProviderGetHighestVersion", true);
		}

	}

	/**
	 * Uses the provider held by the shared BundleCacheProviderAction, so kenBundleCacheProvider
	 * must have succeeded earlier. No file is handed over unless kenLocalProjectProvider was earlier
	 * given a file path, in which case that file is opened again.
	 */
	private void useBundleCacheProvider() throws FileNotFoundException {
		if (BundleCacheProviderAction.getInstance(mCordova)
				.getBundleCacheProvider() != null) {
			// This replaces any earlier provider and its stream, and it uses the shared cache
			// provider rather than the new BundleCacheProvider that createLocalProjectProvider
			// builds.
			mLocalProjectProvider = new LocalProjectProvider(
					mCordova.getActivity(), filePath == null || filePath.isEmpty() ? null : new FileInputStream(filePath),
					BundleCacheProviderAction.getInstance(mCordova)
							.getBundleCacheProvider());

			ResponseUtil.sendResponseMsg(Status.OK, "",
					"kenLocalProjectProviderUseCacheProvider", false);
		} else {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"BundleCacheProvider Object was not created",
					"kenLocalProjectProviderUseCacheProvider", false);
		}
	}

	/**
	 * The path is stored before the stream is opened, so a later
	 * kenLocalProjectProviderUseCacheProvider still sees it even if this call throws.
	 */
	private void createLocalProjectProvider(String filePath)
			throws FileNotFoundException {
		this.filePath = filePath;

		if (filePath == null || filePath.isEmpty()) {
			// With no path, the provider gets only the activity: no stream and no cache provider.
			mLocalProjectProvider = new LocalProjectProvider(
					mCordova.getActivity());
		} else {
			// A missing file throws FileNotFoundException, which the catch in executeAction reports.
			inputStream = new FileInputStream(this.filePath);
			// With a path, a new activity-based BundleCacheProvider is created here instead of
			// using the shared one from BundleCacheProviderAction.
			mLocalProjectProvider = new LocalProjectProvider(
					mCordova.getActivity(), inputStream,
					new BundleCacheProvider(mCordova.getActivity()));
		}

		// This reply is sent only after the provider field is set; if FileInputStream throws, it
		// is skipped and executeAction's catch sends the ERROR.
		ResponseUtil.sendResponseMsg(Status.OK, "", "kenLocalProjectProvider",
				false);
	}

}
