/*
 * Connects Cordova plugin actions to a QuickExtractor and sends every outcome back through
 * ResponseUtil, keyed by action name. executeAction dispatches on the action string. It registers
 * or removes the listener, rebuilds the extractor from JSON settings on the UI thread, extracts an
 * image looked up by id on the Cordova thread pool, or tears everything down. The class is its own
 * QuickExtractorListener, so results arrive in onExtractionComplete. That method turns the data
 * fields and face image into JSON and sends them to the callback stored under
 * "kenQEAddQuickExtractionListener". One shared instance from getInstance holds the extractor and
 * the last parsed settings until cleanUp clears it.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractor;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorListener;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickExtractionAction implements QuickExtractorListener {
	/**
	 * The shared instance handed out by getInstance; cleanUp sets it back to null so the next
	 * getInstance builds a new instance with a fresh default extractor.
	 */
	static QuickExtractionAction self;
	private CordovaInterface mCordova = null;
	private QuickExtractor mQuickExtractor = null;
	/**
	 * Passed to each extract call; it is this object after registration and null after removal or
	 * cleanUp, in which case extract receives a null listener.
	 */
	private QuickExtractorListener mQuickExtractionListener = null;

	/**
	 * Barcode types from the settings; stays null until a settings call carries a "barcodes"
	 * array, and an omitted array leaves the previous set in place.
	 */
	private Set<BarCodeType> mBarcode = null;
	/**
	 * Face paddings from the last settings that had a "quickExtractionSettings" object; without
	 * that object they keep their earlier values.
	 */
	private float mFaceLeftPadding;
	private float mFaceRightPadding;
	private float mFaceTopPadding;
	private float mFaceBottomPadding;

	public QuickExtractionAction(CordovaInterface cordova) {

		mCordova = cordova;
		// Built with default settings so extraction works before any settings call.
		mQuickExtractor = new QuickExtractor(mCordova.getActivity()
				.getApplicationContext(), new QuickExtractorSettings());
	}

	/**
	 * Creates the instance on first use; later calls return it without using their cordova
	 * argument.
	 */
	public static QuickExtractionAction getInstance(
			final CordovaInterface cordova) {
		if (self == null) {
			self = new QuickExtractionAction(cordova);
		}
		return self;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		JSONObject eventObject = null;
		// Stores this call's callback id under the action name, so replies sent with that name are
		// routed to this call.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		if (action.equals("kenQEAddQuickExtractionListener")) {
			mQuickExtractionListener = this;

			eventObject = new JSONObject();
			try {
				eventObject.putOpt("eventType", "eventRegistered");
				// The registration reply and the later extraction events go to the same stored
				// callback, and only these pass true as the last argument.
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
						eventObject, "kenQEAddQuickExtractionListener", true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						e.toString(), "kenQEAddQuickExtractionListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kenQESetQuickExtractionSettings")) {
			// Runs on the UI thread, and the OK reply is sent only after the replacement extractor
			// has been built.
			mCordova.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// args[0] must be a JSON object; otherwise getJSONObject throws a
						// JSONException, which the catch below handles.
						final JSONObject option = args.getJSONObject(0);
						// An invalid barcode name leaves mBarcode null and throws, before the
						// paddings are read.
						validateAndSegregateOptions(option);
						QuickExtractorSettings quickExtractorSettings = new QuickExtractorSettings();
						// With no barcode set, the fresh settings keep their own default barcodes.
						if (mBarcode != null) {
							quickExtractorSettings.setBarcodes(mBarcode);
						}
						quickExtractorSettings
								.setFaceLeftPadding(mFaceLeftPadding);
						quickExtractorSettings
								.setFaceRightPadding(mFaceRightPadding);
						quickExtractorSettings
								.setFaceTopPadding(mFaceTopPadding);
						quickExtractorSettings
								.setFaceBottomPadding(mFaceBottomPadding);
						// Settings take effect only through a new extractor instance, which
						// replaces the one used by later extract calls; the old one is destroyed.
						mQuickExtractor.destroy();
						mQuickExtractor = new QuickExtractor(mCordova
								.getActivity().getApplicationContext(),
								quickExtractorSettings);

						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
								"", "kenQESetQuickExtractionSettings", false);
					} catch (JSONException e) {

						// Every JSONException, including the unknown barcode type raised during
						// validation, gets this same generic message.
						ResponseUtil
								.sendResponseMsg(
										PluginResult.Status.ERROR,
										"Failed to complete Action - check parameters passed",
										"kenQESetQuickExtractionSettings", false);
						e.printStackTrace();
					}
				}
			});

		} else if (action.equals("kenQERemoveQuickExtractionListener")) {
			mQuickExtractionListener = null;
			// Dropping the stored id stops later extraction events from reaching the registration
			// callback.
			ResponseUtil.callbackIDs.remove("kenQEAddQuickExtractionListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					"kenQERemoveQuickExtractionListener", false);

		} else if (action.equals("kenQEDestroy")) {
			// The id is removed at once, before cleanUp runs later on the UI thread.
			ResponseUtil.callbackIDs.remove("kenQEAddQuickExtractionListener");
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cleanUp();
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
							"kenQEDestroy", false);
				}
			});
		}

		else if (action.equals("kenQEQuickExtract")) {
			// Runs on Cordova's thread pool; the OK reply below only means extract was called, and
			// the results arrive later in onExtractionComplete.
			mCordova.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// optString yields "" for a missing index, so the empty check also covers
						// an absent id.
						String imageId = args.optString(0);
						if (imageId == null || imageId.equals("")) {
							ResponseUtil
									.sendResponseMsg(
											PluginResult.Status.ERROR,
											"Failed to complete Action - check parameters passed",
											"kenQEQuickExtract", false);
						} else {
							// The image is looked up in the shared ImageArray registry; the result
							// is null for an id it does not hold.
							Image image = ImageArray
									.getInstance().getImagefromID(imageId);
							if (image != null) {
								mQuickExtractor.extract(image,
										mQuickExtractionListener);
								ResponseUtil.sendResponseMsg(
										PluginResult.Status.OK, "",
										"kenQEQuickExtract", false);

							} else {
								ResponseUtil.sendResponseMsg(
										PluginResult.Status.ERROR,
										"Image not available or Image Representaion is NONE ",
										"kenQEQuickExtract", false);
							}
						}
					} catch (KmcRuntimeException e1) {
						// A licensing error is reported under the KMC_IP_LICENSE_INVALID code, and
						// every other KmcRuntimeException keeps its own code.
						if (e1.getErrorInfo() == ErrorInfo.KMC_EV_LICENSING) {
							ResponseUtil.sendResponseMsg(
									PluginResult.Status.ERROR, JSONErrorInfo
											.ErrorInfoToJSON(ErrorInfo.KMC_IP_LICENSE_INVALID),
									"kenQEQuickExtract", false);
						} else {
							ResponseUtil.sendResponseMsg(
									PluginResult.Status.ERROR, JSONErrorInfo
											.ErrorInfoToJSON(e1.getErrorInfo()),
									"kenQEQuickExtract", false);
						}
						e1.printStackTrace();
					} catch (Exception e1) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
								e1.toString(), "kenQEQuickExtract", false);
						e1.printStackTrace();
					}
				}
			});

		}
	}

	public void cleanUp() {
		// The first call releases the extractor; a repeat call finds both fields null and does
		// nothing.
		if (self != null && mQuickExtractor != null) {

			mQuickExtractionListener = null;
			mQuickExtractor.destroy();
			mQuickExtractor = null;
			self = null;
		}
	}

	/**
	 * Builds one event with eventType "eventRaised", plus "extractionError" when exp is set, plus
	 * "extractionResults" holding "faceImage" and "fields" when any result exists.
	 */
	@Override
	public void onExtractionComplete(List<DataField> dataFieldList,
			Image faceImage, Exception exp) {

		JSONObject eventObject = new JSONObject();

		final JSONObject extractionResults = new JSONObject();
		try {
			eventObject.putOpt("eventType", "eventRaised");
			if (exp != null) {
				eventObject.put("extractionError", exp.getMessage());
			}

			// With neither fields nor a face image, the event goes out as ERROR but still carries
			// any extractionError message.
			if (dataFieldList == null && faceImage == null) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						eventObject, "kenQEAddQuickExtractionListener", false);
			} else {
				final JSONArray dataFieldPropertiesList = new JSONArray();
				if (dataFieldList != null
						&& !dataFieldList.isEmpty()) {
					for (DataField dataField : dataFieldList) {
						// A field that fails to serialize is skipped; the others still reach the
						// "fields" array.
						try {
							dataFieldPropertiesList
									.put(getDataFieldProperties(dataField));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				final JSONObject jsonImage = new JSONObject();

				// The face image's properties when a face image exists, otherwise an empty JSON object
				Object faceImageProperties = faceImage != null ? ImageArray.getInstance()
						.addImage(faceImage) : jsonImage;

				// "faceImage" is either the properties returned by the image registry or an empty JSON
				// object.
				extractionResults.put("faceImage", faceImageProperties);
				extractionResults.put("fields", dataFieldPropertiesList);
				eventObject.put("extractionResults", extractionResults);

				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
						eventObject, "kenQEAddQuickExtractionListener", true);
			}

		} catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					e.toString(), "kenQEAddQuickExtractionListener", false);
			e.printStackTrace();
		}

	}

	/**
	 * Produces fieldName, fieldValue, fieldConfidence and a fieldLocation object with x, y, width
	 * and height. A null field gives an empty object, and putOpt leaves out any key whose value is
	 * null.
	 */
	static JSONObject getDataFieldProperties(DataField dataField)
			throws Exception {
		JSONObject dataFieldObject = new JSONObject();

		if (dataField != null) {
			dataFieldObject.putOpt("fieldName", dataField.getName());
			dataFieldObject.putOpt("fieldValue", dataField.getObject());
			dataFieldObject.putOpt("fieldConfidence",
					dataField.getConfidence());
			JSONObject property = new JSONObject();
			property.putOpt("x", dataField.getLocation().origin.x);
			property.putOpt("y", dataField.getLocation().origin.y);
			property.putOpt("width", dataField.getLocation().size.width);
			property.putOpt("height", dataField.getLocation().size.height);
			dataFieldObject.putOpt("fieldLocation", property);
		}
		return dataFieldObject;
	}

	/**
	 * Does nothing when "quickExtractionSettings" is absent. Each non-empty barcode string must
	 * exactly match a BarCodeType constant name, and empty strings are skipped. For example, [""]
	 * produces an empty, non-null set that is still passed to setBarcodes.
	 */
	private void validateAndSegregateOptions(final JSONObject option)
			throws JSONException {
		JSONObject quickExtractionSettings = option
				.optJSONObject("quickExtractionSettings");
		if (quickExtractionSettings != null) {
			JSONArray barcodes = quickExtractionSettings
					.optJSONArray("barcodes");
			if (barcodes != null) {
				// A new set replaces the old one each time the array is present, so barcode types
				// never build up across calls.
				mBarcode = new HashSet<BarCodeType>();
				for (int i = 0; i < barcodes.length(); i++) {
					if (barcodes.getString(i) != null
							&& !barcodes.getString(i).equals("")) {
						// isValidEnum compares the string against the exact constant names,
						// case-sensitively.
						if (EnumUtils.isValidEnum(BarCodeType.class,
								barcodes.getString(i))) {
							mBarcode.add(BarCodeType.valueOf(barcodes
									.getString(i).toUpperCase()));

						} else {
							// Clearing the set keeps a rejected list from being half applied; the
							// exception also skips the padding reads below.
							mBarcode = null;
							throw new JSONException("Unknown barcode type");
						}
					}
				}
			}
			// An absent key resets the padding to 0.
			mFaceLeftPadding = (float) quickExtractionSettings
					.optDouble("faceLeftPadding", 0);
			mFaceRightPadding = (float) quickExtractionSettings
					.optDouble("faceRightPadding", 0);
			mFaceTopPadding = (float) quickExtractionSettings.optDouble("faceTopPadding", 0);
			mFaceBottomPadding = (float) quickExtractionSettings
					.optDouble("faceBottomPadding", 0);
		}
	}
}
