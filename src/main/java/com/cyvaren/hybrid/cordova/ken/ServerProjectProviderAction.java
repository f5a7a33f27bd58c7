/*
 * Dispatches Cordova actions to a ServerProjectProvider held in a static field and reports each
 * outcome through ResponseUtil under the action's name. The provider must be created first, either
 * from a server URL or from the bundle cache provider plus the last URL given. Any later action
 * that reaches a null provider throws, and the exception is reported as an error. The asynchronous
 * queries (highest version, project, variant, load all variants) each start the provider call,
 * then send an "eventRegistered" reply with true. The completion listener later sends an
 * "eventRaised" or error reply with false.
 */
package com.cyvaren.hybrid.cordova.ken;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerProjectProviderAction {
	/**
	 * The shared instance returned by getInstance.
	 */
	static ServerProjectProviderAction self;
	private CordovaInterface mCordova = null;
	/**
	 * Static, so the provider is shared by all instances; each create or use-cache action replaces
	 * it.
	 */
	private static ServerProjectProvider mServerProjectProvider;
	/**
	 * The last URL given to kenServerProjectProvider; useBundleCacheProvider reuses it, and it is
	 * null if that action never ran.
	 */
	private String url = null;

	public ServerProjectProviderAction(CordovaInterface cordova) {

		mCordova = cordova;
	}

	/**
	 * Creates the instance on first use; later calls return it without using their cordova
	 * argument.
	 */
	public static ServerProjectProviderAction getInstance(
			final CordovaInterface cordova) {
		if (self == null) {
			self = new ServerProjectProviderAction(cordova);
		}
		return self;
	}

	/**
	 * Null until a create or use-cache action has set the provider.
	 */
	public ServerProjectProvider getServerProjectProvider() {
		return mServerProjectProvider;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		if (action.equals("kenServerProjectProvider")) {
			try {
				createServerProjectProvider(args.optString(0));
			} catch (MalformedURLException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						"Please specify valid server url",
						"kenServerProjectProvider", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(), "kenServerProjectProvider", false);

			}
		}

		else if (action.equals("kenServerProjectProviderUseCacheProvider")) {
			try {
				useBundleCacheProvider();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(),
						"kenServerProjectProviderUseCacheProvider", false);

			}
		}

		else if (action.equals("kenServerProjectProviderSetRequestTimeOut")) {
			try {
				// args[0] must be a JSON object; if it is missing, optJSONObject gives null, the
				// method throws, and the catch below sends the error reply.
				setRequestTimeout(args.optJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(),
						"kenServerProjectProviderSetRequestTimeOut", false);

			}
		}

		else if (action.equals("kenServerProjectProviderGetHighestVersion")) {
			try {
				getHighestVersion(args.optJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(),
						"kenServerProjectProviderGetHighestVersion", false);
				e.printStackTrace();
			}
		} else if (action.equals("kenServerProjectProviderGetProject")) {
			try {
				getProject(args.optJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(), "kenServerProjectProviderGetProject",
						false);
				e.printStackTrace();
			}
		} else if (action.equals("kenServerProjectProviderGetVariant")) {
			try {
				getVariant(args.optJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(), "kenServerProjectProviderGetVariant",
						false);
				e.printStackTrace();
			}
		} else if (action
				.equals("kenServerProjectProviderLoadAllVariantsForProject")) {
			try {
				loadAllVariantsForProject(args.optJSONObject(0));
			} catch (Exception e) {
				ResponseUtil
						.sendResponseMsg(
								PluginResult.Status.ERROR,
								e.getMessage(),
								"kenServerProjectProviderLoadAllVariantsForProject",
								false);
				e.printStackTrace();
			}
		}

		else if (action
				.equals("kenServerProjectProviderCancelLoadAllVariants")) {
			try {
				// Throws when no provider exists yet, which produces the error reply.
				mServerProjectProvider.cancelLoadAllVariants();
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kenServerProjectProviderCancelLoadAllVariants", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.getMessage(),
						"kenServerProjectProviderCancelLoadAllVariants", false);
				e.printStackTrace();
			}
		}
	}

	private void loadAllVariantsForProject(JSONObject options)
			throws JSONException {
		// optString gives "" for a missing key, so an absent or empty name gets the error reply.
		String projectname = options.optString("projectName");
		if (projectname.isEmpty()) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name",
					"kenServerProjectProviderLoadAllVariantsForProject", false);
		} else {
			// The listener may fire later on another thread; it reports under the same action name
			// that the registration reply below uses.
			mServerProjectProvider.loadAllVariantsForProject(
					options.optString("projectName"),
					new ICompletionListener<Void>() {
						@Override
						public void onComplete(Void arg0, Exception error) {
							try {
								if (error == null) {
									final JSONObject eventObject = new JSONObject();

									eventObject.putOpt("eventType",
											"eventRaised");
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.OK,
													eventObject,
													"kenServerProjectProviderLoadAllVariantsForProject",
													false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.ERROR,
													error.getMessage(),
													"kenServerProjectProviderLoadAllVariantsForProject",
													false);
								}

							} catch (JSONException e) {
								ResponseUtil
										.sendResponseMsg(
												PluginResult.Status.ERROR,
												e.toString(),
												"kenServerProjectProviderLoadAllVariantsForProject",
												false);
								error.printStackTrace();
							}
						}
					});

			// The eventRegistered reply is sent after the provider call returns and is the only
			// reply here that passes true.
			final JSONObject eventObject = new JSONObject();

			eventObject.putOpt("eventType", "eventRegistered");

			ResponseUtil
					.sendResponseMsg(
							PluginResult.Status.OK,
							eventObject,
							"kenServerProjectProviderLoadAllVariantsForProject",
							true);

		}

	}

	private void getVariant(final JSONObject options) throws JSONException {
		String projectName = options.optString("projectName");
		if (projectName.isEmpty()) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name",
					"kenServerProjectProviderGetVariant", false);
		} else {
			// A missing variantName or version becomes "" through optString and is passed to the
			// provider as is.
			String variantName = options.optString("variantName");
			String version = options.optString("version");
			mServerProjectProvider.getVariant(options.optString("projectName"),
					variantName, version, new ICompletionListener<File>() {

						@Override
						public void onComplete(File path, Exception error) {
							try {
								if (error == null) {
									final JSONObject eventObject = new JSONObject();

									eventObject.putOpt("eventType",
											"eventRaised");
									// For a null path, putOpt leaves the "path" key out instead of
									// storing null.
									eventObject
											.putOpt("path",
													path != null ? path
															.getAbsolutePath()
															: null);
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.OK,
													eventObject,
													"kenServerProjectProviderGetVariant",
													false);

								} else {
									ResponseUtil.sendResponseMsg(
											PluginResult.Status.ERROR,
											error.getMessage(),
											"kenServerProjectProviderGetVariant",
											false);
								}

							} catch (JSONException e) {
								ResponseUtil.sendResponseMsg(
										PluginResult.Status.ERROR,
										e.toString(),
										"kenServerProjectProviderGetVariant",
										false);
								error.printStackTrace();
							}

						}
					});
			final JSONObject eventObject = new JSONObject();

			eventObject.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObject,
					"kenServerProjectProviderGetVariant", true);

		}
	}

	/**
	 * Same pattern as getVariant, without a variant name; on success the event carries the
	 * project's absolute path.
	 */
	private void getProject(final JSONObject options) throws JSONException {
		String projectName = options.optString("projectName");
		if (projectName.isEmpty()) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name",
					"kenServerProjectProviderGetProject", false);
		} else {
			String version = options.optString("version");
			mServerProjectProvider.getProject(options.optString("projectName"),
					version, new ICompletionListener<File>() {

						@Override
						public void onComplete(File path, Exception error) {

							try {
								if (error == null) {
									final JSONObject eventObject = new JSONObject();

									eventObject.putOpt("eventType",
											"eventRaised");
									eventObject
											.putOpt("path",
													path != null ? path
															.getAbsolutePath()
															: null);
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.OK,
													eventObject,
													"kenServerProjectProviderGetProject",
													false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.ERROR,
													error.getMessage(),
													"kenServerProjectProviderGetProject",
													false);
								}

							} catch (JSONException e) {
								ResponseUtil
										.sendResponseMsg(
												PluginResult.Status.ERROR,
												e.toString(),
												"kenServerProjectProviderGetProject",
												false);
							}

						}
					});
			final JSONObject eventObject = new JSONObject();

			eventObject.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObject,
					"kenServerProjectProviderGetProject", true);
		}

	}

	/**
	 * Resolves the highest available version of the project for the given sdkVersion, which
	 * becomes "" when absent.
	 */
	private void getHighestVersion(final JSONObject options)
			throws JSONException {
		String projectName = options.optString("projectName");

		if (projectName.isEmpty()) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name",
					"kenServerProjectProviderGetHighestVersion", false);
		} else {
			String sdkVersion = options.optString("sdkVersion");
			mServerProjectProvider.getHighestVersion(
					options.optString("projectName"), sdkVersion,
					new ICompletionListener<String>() {

						@Override
						public void onComplete(String highestVersion, Exception error) {
							try {
								if (error == null) {
									final JSONObject eventObject = new JSONObject();

									eventObject.putOpt("eventType",
											"eventRaised");
									// A null highestVersion leaves the key out of the event.
									eventObject.putOpt("highestVersion", highestVersion);
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.OK,
													eventObject,
													"kenServerProjectProviderGetHighestVersion",
													false);

								} else {
									ResponseUtil
											.sendResponseMsg(
													PluginResult.Status.ERROR,
													error.getMessage(),
													"kenServerProjectProviderGetHighestVersion",
													false);
								}

							} catch (JSONException e) {
								ResponseUtil
										.sendResponseMsg(
												PluginResult.Status.ERROR,
												e.toString(),
												"kenServerProjectProviderGetHighestVersion",
												false);
								error.printStackTrace();
							}

						}
					});
			final JSONObject eventObject = new JSONObject();

			eventObject.putOpt("eventType", "eventRegistered");

			ResponseUtil
					.sendResponseMsg(
							PluginResult.Status.OK,
							eventObject,
							"kenServerProjectProviderGetHighestVersion", true);
		}

	}

	/**
	 * "duration" is whole seconds. optString turns a number into text, so 30 becomes "30" and then
	 * 30 seconds. A missing key gives "" and a value like 2.5 gives "2.5", and parseInt throws
	 * NumberFormatException for both; executeAction reports it as an error.
	 */
	private void setRequestTimeout(JSONObject options) {
		int duration = Integer.parseInt(options.optString("duration"));
		mServerProjectProvider.setRequestTimeout(duration, TimeUnit.SECONDS);
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
				"kenServerProjectProviderSetRequestTimeOut", false);

	}

	/**
	 * Needs the bundle cache provider from BundleCacheProviderAction to exist already, and
	 * combines it with the last URL and the system ConnectivityManager.
	 */
	private void useBundleCacheProvider() throws MalformedURLException {
		if (BundleCacheProviderAction.getInstance(mCordova)
				.getBundleCacheProvider() != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mCordova
					.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

			mServerProjectProvider = new ServerProjectProvider(
					mCordova.getActivity(), BundleCacheProviderAction
							.getInstance(mCordova).getBundleCacheProvider(),
					url, connectivityManager);

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					"kenServerProjectProviderUseCacheProvider", false);
		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"BundleCacheProvider Object was not created",
					"kenServerProjectProviderUseCacheProvider", false);
		}

	}

	/**
	 * The URL is stored before the provider is built, so useBundleCacheProvider sees it even if
	 * construction throws.
	 */
	private void createServerProjectProvider(String server) throws MalformedURLException {
		url = server;
		if (url == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Please specify valid server url",
					"kenServerProjectProvider", false);
		} else {
			mServerProjectProvider = new ServerProjectProvider(mCordova.getActivity(), url);
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenServerProjectProvider", false);
		}

	}
}
