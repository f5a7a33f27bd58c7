/*
 * Answers the on-device extraction actions by chaining three asynchronous steps: the chosen
 * project provider fetches the project directory, then the variant directory, and then an
 * extractor built from both reads the image on the Cordova thread pool. The providers are owned by
 * the server and local provider action singletons, which this class only reads. The registration
 * reply is sent once the project request has been issued, and the final reply, success or error,
 * ends the JavaScript callback.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova actions for on-device extraction (names holding "kenODE"). The project and variant come
 * from the server or local project provider that the kenServer or kenLocal actions created; the
 * provider gives their directories in its bundle cache. Extraction replies twice: first
 * "eventRegistered" with keepCallback true, then "eventRaised" with the fields, or an error.
 */
public class OnDeviceExtractionAction {
	static OnDeviceExtractionAction self;
	private CordovaInterface mCordova = null;

	public OnDeviceExtractionAction(CordovaInterface cordova) {
		mCordova = cordova;
	}

	/**
	 * Only the first call's cordova argument is kept.
	 */
	public static OnDeviceExtractionAction getInstance(final CordovaInterface cordova) {
		if (self == null) {
			self = new OnDeviceExtractionAction(cordova);
		}
		return self;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		if (action.equals("kenODEExtract")) {
			try {
				// args[0] is the image ID and args[1] the options object; exceptions thrown while
				// the requests are issued are reported as text here.
				extract(args.optString(0), args.optJSONObject(1));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.toString(), "kenODEExtract", false);
			}

		} else if (action.equals("kenODEGetLatestCachedModelDataBuildInfo")) {
			ServerProjectProvider provider = ServerProjectProviderAction.getInstance(mCordova).getServerProjectProvider();
			// The build info is read only when a provider exists; a null result is answered as no
			// cached project.
			String info = provider == null ? null : provider.getLatestCachedModelDataBuildInfo();
			if (provider == null) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						"ServerProjectProvider Object was not created",
						"kenODEGetLatestCachedModelDataBuildInfo", false);
			} else if (info == null) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						"No project is cached", "kenODEGetLatestCachedModelDataBuildInfo", false);
			} else {
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, info,
						"kenODEGetLatestCachedModelDataBuildInfo", false);
			}

		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Action Undefined", action, false);
		}
	}

	/**
	 * The options name the provider ("provider": "Server", the default, or "Local"), and
	 * "projectName", "variantName" and "version" as the provider actions take them.
	 */
	private void extract(String imageId, JSONObject options) throws JSONException {
		final Image image = ImageArray.getInstance().getImagefromID(imageId);
		// optString gives an empty string and optJSONObject gives null when the argument is
		// missing, or for args[1] when it is not an object.
		if (imageId.equals("") || options == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Failed to complete Action - check parameters passed", "kenODEExtract", false);
			return;
		}
		if (image == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Image not available", "kenODEExtract", false);
			return;
		}
		// Only the exact value Local selects the local provider; a missing or different value uses
		// the server provider.
		final boolean local = options.optString("provider").equals("Local");
		final LocalProjectProvider localProvider = LocalProjectProviderAction.getInstance(mCordova).getLocalProjectProvider();
		final ServerProjectProvider serverProvider = ServerProjectProviderAction.getInstance(mCordova).getServerProjectProvider();
		// Only the chosen provider must exist; for example a missing local provider gives
		// LocalProjectProvider Object was not created.
		if (local ? localProvider == null : serverProvider == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					(local ? "Local" : "Server") + "ProjectProvider Object was not created", "kenODEExtract", false);
			return;
		}
		// Missing names become empty strings and are passed to the provider as they are.
		final String project = options.optString("projectName");
		final String variant = options.optString("variantName");
		final String version = options.optString("version");

		// The variant is requested only after the project succeeds, and projectDir is captured for
		// the final step; an error at either step ends the callback with its message.
		ICompletionListener<File> onProject = new ICompletionListener<File>() {
			@Override
			public void onComplete(final File projectDir, Exception error) {
				if (error != null) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
							error.getMessage(), "kenODEExtract", false);
					return;
				}
				ICompletionListener<File> onVariant = new ICompletionListener<File>() {
					@Override
					public void onComplete(final File variantDir, Exception error) {
						if (error != null) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									error.getMessage(), "kenODEExtract", false);
						} else {
							extract(image, projectDir, variantDir);
						}
					}
				};
				// Both steps use the same provider kind, chosen once above.
				if (local) {
					localProvider.getVariant(project, variant, version, onVariant);
				} else {
					serverProvider.getVariant(project, variant, version, onVariant);
				}
			}
		};
		if (local) {
			localProvider.getProject(project, version, onProject);
		} else {
			serverProvider.getProject(project, version, onProject);
		}

		// keepCallback is true so the same JavaScript callback can still receive the eventRaised
		// reply or an error.
		JSONObject eventObject = new JSONObject();
		eventObject.putOpt("eventType", "eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObject, "kenODEExtract", true);
	}

	/**
	 * Reads the image on the Cordova thread pool with the on-device ID extractor of the Injector.
	 * The fields are shaped as the quick extractor's.
	 */
	private void extract(final Image image, final File projectDir, final File variantDir) {
		// Extraction is moved to the thread pool so the provider's completion callback returns
		// without waiting for it.
		mCordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray fields = new JSONArray();
					// A new extractor is obtained for each request from the project and variant
					// directories just fetched.
					for (DataField field : Injector.getInjector(mCordova.getActivity())
							.getOnDeviceIdExtractor(projectDir, variantDir).extract(image)) {
						fields.put(QuickExtractionAction.getDataFieldProperties(field));
					}
					JSONObject eventObject = new JSONObject();
					eventObject.putOpt("eventType", "eventRaised");
					// The success shape is {eventType: eventRaised, extractionResults: {fields:
					// [...]}}, sent with keepCallback false to end the callback.
					eventObject.put("extractionResults", new JSONObject().put("fields", fields));
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, eventObject, "kenODEExtract", false);
				} catch (Exception e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
							e.toString(), "kenODEExtract", false);
				}
			}
		});
	}
}
