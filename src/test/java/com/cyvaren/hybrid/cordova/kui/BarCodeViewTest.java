/*
 * Puts a camera image holding a ZXing-made QR code and Code 128 in front of the barcode view and
 * checks what is reported. barcodes() draws the image and installs it as the camera's frames
 * through ImageCaptureViewTest.camera; a test then registers a listener, adds the view and starts
 * reading, and each barcode found arrives as its own eventRaised on the listener with type, value
 * and bound points. stop() clears the camera info and the image property, so the next test starts
 * with no camera set up.
 */
package com.cyvaren.hybrid.cordova.kui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarCodeViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for every test, so each test gets its own host.
	 */
	private final CordovaHost host = new CordovaHost();

	@After
	public void stop() {
		host.close();
		ShadowCamera.clearCameraInfo();
		System.clearProperty(CameraStandIn.IMAGES);
	}

	/** A camera showing a QR code at (20, 20) and a Code 128 at (200, 40), both made by ZXing. */
	private void barcodes() throws Exception {
		// 480 × 160 fits the QR code at x 20–140 and the Code 128 at x 200–440, y 40–120.
		Bitmap image = Bitmap.createBitmap(480, 160, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.WHITE);
		// Asked for at 120 × 120 and 240 × 80, the codes cover (20,20)–(140,140) and
		// (200,40)–(440,120), the rectangles the bound checks use.
		draw(image, new QRCodeWriter().encode("hello qr", BarcodeFormat.QR_CODE, 120, 120), 20, 20);
		draw(image, new Code128Writer().encode("CODE-128", BarcodeFormat.CODE_128, 240, 80), 200, 40);
		ImageCaptureViewTest.camera(folder.getRoot(), image);
	}

	/**
	 * Copies the matrix one pixel per cell, writing white as well as black, so the code's own
	 * quiet zone overwrites whatever lay beneath it.
	 */
	private static void draw(Bitmap image, BitMatrix code, int left, int top) {
		for (int x = 0; x < code.getWidth(); x++)
			for (int y = 0; y < code.getHeight(); y++)
				image.setPixel(left + x, top + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
	}

	/** Each found barcode's JSON, by its type. */
	private JSONObject read(String events, String type) throws Exception {
		JSONObject event = host.await(events).json();
		assertEquals("eventRaised", event.getString("eventType"));
		assertEquals(type, event.getString("type"));
		return event;
	}

	/**
	 * Every bound point must fall inside the rectangle, edges included.
	 */
	private static void inside(JSONArray bounds, int left, int top, int right, int bottom) throws Exception {
		for (int i = 0; i < bounds.length(); i++) {
			int x = bounds.getJSONObject(i).getInt("x"), y = bounds.getJSONObject(i).getInt("y");
			assertTrue(bounds.toString(), x >= left && x <= right && y >= top && y <= bottom);
		}
	}

	@Test
	public void readsQrCodeAndCode128() throws Exception {
		barcodes();
		String events = host.exec("kuiBCAddEventListener", "[]");
		// The listener must be registered before the view is added and reading starts.
		assertEquals("eventRegistered", host.await(events).json().getString("eventType"));
		assertTrue(host.call("kuiBCAddView", ImageCaptureViewTest.VIEW).success);
		assertTrue(host.call("kuiBCReadBarcode", "[]").success);

		// The two barcodes may be reported in either order, so they are told apart by type.
		JSONObject first = host.await(events).json(), second = host.await(events).json();
		JSONObject qr = "QR_CODE".equals(first.getString("type")) ? first : second;
		JSONObject code128 = qr == first ? second : first;
		assertEquals("hello qr", qr.getString("value"));
		// The QR code is reported with three bound points.
		assertEquals(3, qr.getJSONArray("bounds").length());
		inside(qr.getJSONArray("bounds"), 20, 20, 140, 140);
		assertEquals("CODE_128", code128.getString("type"));
		assertEquals("CODE-128", code128.getString("value"));
		inside(code128.getJSONArray("bounds"), 200, 40, 440, 120);
	}

	@Test
	public void optionsDecideWhatIsLookedFor() throws Exception {
		barcodes();
		String options = "{\"searchDirection\":[\"HORIZONTAL\"],\"symbologies\":[\"CODE_128\"],\"guidingLine\":\"VERTICAL\"}";
		assertTrue(host.call("kuiBCSetOptions", "[" + options + "]").success);
		JSONObject got = host.call("kuiBCGetOptions", "[]").json();
		// GetOptions adds a layout entry that was never set; with it removed, the rest must match
		// what was sent exactly.
		got.remove("layout");
		assertEquals(new JSONObject(options).toString(), got.toString());
		// an unknown name is an error, and only an error
		CordovaHost.Message reply = host.call("kuiBCSetOptions", "[{\"symbologies\":[\"QR\"]}]");
		// An unknown symbology name makes the set fail with the parameter error.
		assertFalse(reply.success);
		assertEquals("Failed to complete Action - check parameters passed", reply.payload);
		// The failed set sends no extra message besides its direct reply.
		assertTrue(host.poll().isEmpty());

		// The valid options are set again before reading, so the failed call cannot leave a
		// changed state behind.
		assertTrue(host.call("kuiBCSetOptions", "[" + options + "]").success);
		String events = host.exec("kuiBCAddEventListener", "[]");
		// Takes the eventRegistered reply, so the next await gets the first barcode event.
		host.await(events);
		assertTrue(host.call("kuiBCAddView", ImageCaptureViewTest.VIEW).success);
		assertTrue(host.call("kuiBCReadBarcode", "[]").success);
		// the QR code is not reported: only the Code 128 was asked for
		assertEquals("CODE-128", host.await(events).json().getString("value"));
		// Nothing else arrives, confirming the QR code was skipped.
		assertTrue(host.poll().isEmpty());

		assertTrue(host.call("kuiBCRemoveView", "[]").success);
		// A second remove with no view present still succeeds.
		assertTrue(host.call("kuiBCRemoveView", "[]").success);
		assertTrue(host.call("kuiBCRemoveEventListener", "[]").success);
	}
}
