/*
 * Runs quick extraction on images built in the test and checks what reaches a single listener.
 * start() registers that listener with exec, and every kenQEQuickExtract result or error is
 * delivered on its callback ID, kept open by keepCallback. Images come from ZXing-encoded barcodes
 * drawn into a Bitmap or from a JPEG resource, are turned into base64 and registered through
 * kedCreateImageFromBase64, and the returned imageID is what extraction takes. Settings calls
 * choose the barcode formats to read and the paddings around a found face.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickExtractionTest {
	/**
	 * Text encoded into the PDF417 barcode; the test expects its DAQ, DCS and DAK lines back as
	 * separate fields, DAK without its trailing spaces.
	 */
	private static final String AAMVA = "@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\nDACMICHAEL\n"
			+ "DBB06061986\nDBA12102024\nDBC1\nDAG2300 WEST BROAD STREET\nDAIRICHMOND\nDAJVA\nDAK232690000  \n";

	private CordovaHost host;
	private String listener;

	@Before
	public void start() throws Exception {
		host = new CordovaHost();
		// The listener must be registered before any extraction, since results arrive only on its
		// callback ID.
		listener = host.exec("kenQEAddQuickExtractionListener", "[]");
		assertEquals("eventRegistered", host.await(listener).json().getString("eventType"));
	}

	@After
	public void stop() {
		host.close();
	}

	/** A white image with each barcode (format, text) drawn by ZXing's encoder, side by side; returns its image ID. */
	private String image(Object... barcodes) throws Exception {
		// Arguments alternate format and text, so each pair yields one matrix.
		BitMatrix[] matrices = new BitMatrix[barcodes.length / 2];
		// Width starts with a 20 px left margin and each barcode adds its scaled width plus a 20
		// px gap; height is the tallest scaled barcode plus 40 (20 above, 20 below). Two barcodes
		// 30 and 100 modules wide give 20 + 80 + 220 = 320 px.
		int width = 20, height = 0, scale = 2;
		for (int i = 0; i < matrices.length; i++) {
			// A requested size of 0 × 0 gives ZXing's own minimum matrix for the text, which is
			// then scaled up by hand below.
			matrices[i] = new MultiFormatWriter().encode((String) barcodes[2 * i + 1], (BarcodeFormat) barcodes[2 * i], 0, 0);
			width += matrices[i].getWidth() * scale + 20;
			height = Math.max(height, matrices[i].getHeight() * scale + 40);
		}
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, Color.WHITE);
		// left advances by the same amount width was grown by, so each barcode sits in its own
		// column and none overlap.
		for (int i = 0, left = 20; i < matrices.length; left += matrices[i++].getWidth() * scale + 20)
			for (int x = 0; x < matrices[i].getWidth() * scale; x++)
				for (int y = 0; y < matrices[i].getHeight() * scale; y++)
					if (matrices[i].get(x / scale, y / scale))
						pixels[(20 + y) * width + left + x] = Color.BLACK;
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		String base64 = ImageHelper.getBase64FromBitmap(bitmap);
		// The argument array is built with JSONArray so the base64 text is escaped as a proper
		// JSON string.
		return host.call("kedCreateImageFromBase64", new JSONArray().put(base64).toString()).json().getString("imageID");
	}

	private void settings(String barcodes) {
		assertTrue(host.call("kenQESetQuickExtractionSettings", "[{\"quickExtractionSettings\":{\"barcodes\":" + barcodes + "}}]").success);
	}

	@Test
	public void quickExtractReadsBarcodesAsFields() throws Exception {
		settings("[\"QR_CODE\",\"PDF_417\"]");
		String id = image(BarcodeFormat.QR_CODE, "ID 4711", BarcodeFormat.PDF_417, AAMVA);
		assertTrue(host.call("kenQEQuickExtract", "[\"" + id + "\"]").success);
		CordovaHost.Message result = host.await(listener);
		// keepCallback must be true, otherwise the listener would close after this first result.
		assertTrue(result.payload, result.success && result.keepCallback);
		JSONObject extraction = result.json().getJSONObject("extractionResults");
		// A barcode image has no face, so faceImage comes back as an empty object.
		assertEquals(0, extraction.getJSONObject("faceImage").length());
		// Fields are keyed by name; a repeated name would keep only the last one.
		Map<String, JSONObject> fields = new HashMap<>();
		JSONArray list = extraction.getJSONArray("fields");
		for (int i = 0; i < list.length(); i++)
			fields.put(list.getJSONObject(i).getString("fieldName"), list.getJSONObject(i));
		assertEquals("ID 4711", fields.get("QR_CODE").getString("fieldValue"));
		// Each barcode appears under its format name with its raw text, and the PDF417 text is
		// also split into element fields below.
		assertEquals(AAMVA, fields.get("PDF_417").getString("fieldValue"));
		assertEquals("T64235789", fields.get("DAQ").getString("fieldValue"));
		assertEquals("SAMPLE", fields.get("DCS").getString("fieldValue"));
		assertEquals("232690000", fields.get("DAK").getString("fieldValue"));
		JSONObject qr = fields.get("QR_CODE").getJSONObject("fieldLocation");
		// The QR code is drawn first at left 20, so its location starts well under 100 px and
		// spans more than 20 px.
		assertTrue(qr.toString(), qr.getInt("x") < 100 && qr.getInt("width") > 20);
		// The DAQ field comes from the PDF417 drawn to the right, so it starts past the QR code's
		// right edge.
		assertTrue(fields.get("DAQ").getJSONObject("fieldLocation").getInt("x") > qr.getInt("x") + qr.getInt("width"));
	}

	@Test
	public void faceImageIsTheFaceWidenedByThePaddings() throws Exception {
		// Paddings are fractions of the face size added on each side.
		assertTrue(host.call("kenQESetQuickExtractionSettings", "[{\"quickExtractionSettings\":{\"faceLeftPadding\":0.5,"
				+ "\"faceRightPadding\":0.5,\"faceTopPadding\":0.25,\"faceBottomPadding\":0.25}}]").success);
		byte[] jpeg = IOUtils.toByteArray(getClass().getResourceAsStream("/face/astronaut.jpg"));
		String id = host.call("kedCreateImageFromBase64", new JSONArray().put(Base64.encodeToString(jpeg, Base64.NO_WRAP)).toString())
				.json().getString("imageID");
		host.call("kenQEQuickExtract", "[\"" + id + "\"]");
		JSONObject face = host.await(listener).json().getJSONObject("extractionResults").getJSONObject("faceImage");
		// the face is about 98 pixels square
		assertTrue(face.toString(), face.getInt("imageWidth") > 180 && face.getInt("imageWidth") < 215);
		assertTrue(face.toString(), face.getInt("imageHeight") > 135 && face.getInt("imageHeight") < 160);
	}

	@Test
	public void onlyTheSetBarcodeTypesAreRead() throws Exception {
		settings("[\"CODE_128\"]");
		host.call("kenQEQuickExtract", "[\"" + image(BarcodeFormat.QR_CODE, "ID 4711") + "\"]");
		// Only CODE_128 is allowed, so the QR code is ignored and the listener gets a failure
		// carrying an extractionError.
		CordovaHost.Message none = host.await(listener);
		assertFalse(none.success);
		assertEquals("No barcode found", none.json().getString("extractionError"));
	}

	@Test
	public void badSettingsAndImagesGetErrors() throws Exception {
		// EAN_13 in the list makes the whole settings call fail, answered on its own callback ID.
		String set = host.exec("kenQESetQuickExtractionSettings", "[{\"quickExtractionSettings\":{\"barcodes\":[\"QR_CODE\",\"EAN_13\"]}}]");
		assertEquals("Failed to complete Action - check parameters passed", host.await(set).payload);
		// After that failure nothing more may arrive on the settings call's ID.
		for (CordovaHost.Message m : host.poll())
			assertFalse(m.toString(), set.equals(m.callbackId));

		// An empty image ID is a parameter error, while a non-empty unknown ID gets the
		// missing-image text instead.
		assertEquals("Failed to complete Action - check parameters passed", host.call("kenQEQuickExtract", "[\"\"]").payload);
		assertEquals("Image not available or Image Representaion is NONE ", host.call("kenQEQuickExtract", "[\"none\"]").payload);
		assertTrue(host.call("kenQEDestroy", "[]").success);
	}
}
