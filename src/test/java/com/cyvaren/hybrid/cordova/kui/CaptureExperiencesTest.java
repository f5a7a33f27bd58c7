/*
 * Drives the capture experiences and the quick extractor agent through the Cordova host. Each test
 * saves a bitmap as the camera's image file and adds the image capture view. It then binds an
 * experience to the view's control ID, calls the experience's actions and awaits the events they
 * raise. Listener actions start with exec, and each one first answers eventRegistered before any
 * eventRaised reply on the same callback ID. The frames helper polls the host in a loop so that
 * camera frames can reach the experiences between the calls.
 */
package com.cyvaren.hybrid.cordova.kui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

import standin.camera.CameraStandIn;

/**
 * The capture experiences and the quick extractor agent through the plugin, over the image capture
 * view and the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureExperiencesTest {
	/**
	 * Holds the PNG files the camera serves. JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own host.
	 */
	private final CordovaHost host = new CordovaHost();

	@After
	public void stop() {
		host.close();
		// Removes the back camera that camera() registered, so it does not carry into the next
		// test.
		ShadowCamera.clearCameraInfo();
		System.clearProperty(CameraStandIn.IMAGES);
	}

	/** Adds the camera view (its camera serves the image) and returns its control ID. */
	private String view(Bitmap image) throws Exception {
		// The camera and its image file are set up first, so they exist when kuiAddCameraView
		// runs.
		ImageCaptureViewTest.camera(folder.getRoot(), image);
		assertTrue(host.call("kuiAddCameraView", ImageCaptureViewTest.VIEW).success);
		// The payload is the control ID that the BindCaptureControl actions take as their only
		// argument.
		return host.call("kuiGetImageCaptureControlID", "[]").payload;
	}

	/**
	 * exec returns the callback ID without waiting. The registration reply is consumed here, so
	 * later awaits on the returned ID see only raised events.
	 */
	private String listen(String action) throws Exception {
		String id = host.exec(action, "[]");
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		return id;
	}

	/** Lets the camera's frames reach the experiences for a while. */
	private void frames(long millis) throws Exception {
		// The deadline uses wall-clock time and the loop polls about every 20 ms, so frames(500)
		// gives roughly 25 polls.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			host.poll();
			Thread.sleep(20);
		}
	}

	/** A dark card on a light background. */
	static Bitmap card(int width, int height, int left, int top, int right, int bottom) {
		// Pixels inside [left, right) × [top, bottom) are dark and all others are light. For
		// example, card(320, 240, 30, 20, 290, 220) is a 260 × 200 card with 30-pixel margins at
		// the sides and 20-pixel margins at the top and bottom.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				bitmap.setPixel(x, y, x >= left && x < right && y >= top && y < bottom ? 0xFF303030 : 0xFFE0E0E0);
		return bitmap;
	}

	@Test
	public void documentCheckAndPassportEndInTheLicenceError() throws Exception {
		// The three experiences bind in turn to the same control. Binding succeeds for each, but
		// TakePicture fails with the licence message for image processing.
		String id = view(card(320, 240, 30, 20, 290, 220));
		for (String experience : new String[] {"kuiDC", "kuiCHE", "kuiPC"}) {
			assertTrue(host.call(experience + "BindCaptureControl", "[\"" + id + "\"]").success);
			CordovaHost.Message reply = host.call(experience + "TakePicture", "[]");
			assertFalse(reply.success);
			assertTrue(reply.payload, reply.payload.contains(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING.getErrMsg()));
		}
	}

	@Test
	public void fixedAspectRatioCaptureRaisesItsEvents() throws Exception {
		Bitmap served = card(320, 240, 30, 20, 290, 220);
		String id = view(served);
		// without page detection the capture needs no detector, and so no licence
		String options = "{\"ImageCaptureControlID\":\"" + id + "\",\"CaptureExperienceOptions\":{\"CaptureCriteria\":{\"focusEnabled\":true}}}";
		// The bind call takes one object that carries both the control ID and the experience
		// options.
		assertTrue(host.call("kuiFCEBindCaptureControlWithOptions", "[" + options + "]").success);
		// All four listeners are registered before TakePicture, so none of their events can be
		// raised before the test awaits them.
		String aboutToCapture = listen("kuiFCEAddImageAboutToCaptureListener");
		String justCaptured = listen("kuiFCEAddImageJustCapturedListener");
		String captured = listen("kuiFCEAddImageCapturedListener");
		String capturedEvent = listen("kuiFCEAddImageCapturedEventListener");
		assertTrue(host.call("kuiFCETakePicture", "[]").success);

		// The events are awaited in the order they are raised. The just-captured event reports
		// width 320, which is the width of the served 320 × 240 card.
		assertEquals("eventRaised", host.await(aboutToCapture).json().getString("eventType"));
		assertEquals(320, host.await(justCaptured).json().getInt("imageWidth"));
		JSONObject image = host.await(captured).json();
		// PNG is lossless, so the captured bitmap matches the served one pixel for pixel under
		// sameAs.
		assertTrue(ImageArray.getInstance().getImagefromID(image.getString("imageID")).getImageBitmap().sameAs(served));
		JSONObject event = host.await(capturedEvent).json();
		// The captured event's primaryImage carries the same image ID as the ImageCaptured
		// listener's event.
		assertEquals(image.getString("imageID"), event.getJSONObject("primaryImage").getString("imageID"));
		assertFalse(event.has("glareFreeImage") || event.has("errorInfo"));

		// continually: a picture each time the criteria are met, until StopCapture
		assertTrue(host.call("kuiFCETakePictureContinually", "[]").success);
		// Two more raised events on the same captured listener show that capture goes on after the
		// first picture.
		for (int picture = 0; picture < 2; picture++)
			assertEquals("eventRaised", host.await(captured).json().getString("eventType"));
		assertTrue(host.call("kuiFCEStopCapture", "[]").success);
	}

	@Test
	public void bindOptionsApplyAgainWhenTheCameraStarts() throws Exception {
		// The camera exists, but no view is added yet, so the control ID is read before the view
		// shows.
		ImageCaptureViewTest.camera(folder.getRoot(), card(320, 240, 30, 20, 290, 220));
		String id = host.call("kuiGetImageCaptureControlID", "[]").payload;
		assertTrue(host.call("kuiDCBindCaptureControl", "[\"" + id + "\"]").success);
		String options = "{\"ImageCaptureControlID\":\"" + id + "\",\"CaptureExperienceOptions\":{\"LookAndFeel\":{\"guidanceFrameThickness\":9}}}";
		// Options bound with thickness 9 are followed by SetOptions with thickness 3. After the
		// view starts and frames run, GetOptions reports 9, so the bound options are applied again
		// and replace the 3.
		assertTrue(host.call("kuiDCBindCaptureControlWithOptions", "[" + options + "]").success);
		assertTrue(host.call("kuiDCSetOptions", "[{\"LookAndFeel\":{\"guidanceFrameThickness\":3}}]").success);
		assertTrue(host.call("kuiAddCameraView", ImageCaptureViewTest.VIEW).success);
		frames(500);
		assertEquals(9, host.call("kuiDCGetOptions", "[]").json().getJSONObject("LookAndFeel").getInt("guidanceFrameThickness"));
	}

	/** The face with each eye covered by its own mean colour. */
	private static Bitmap eyesClosed(Bitmap face) {
		// A mutable copy is used so that `open` stays unchanged for the later sameAs check.
		Bitmap closed = face.copy(Bitmap.Config.ARGB_8888, true);
		// Each row is left, top, right (exclusive) and bottom (exclusive). The first box covers 24
		// × 24 = 576 pixels and the second 21 × 21 = 441.
		for (int[] eye : new int[][] {{85, 88, 109, 112}, {131, 91, 152, 112}}) {
			// n is counted in the inner loop's update. The mean is the sum divided by n, using
			// integer division, so it truncates.
			long r = 0, g = 0, b = 0, n = 0;
			for (int x = eye[0]; x < eye[2]; x++)
				for (int y = eye[1]; y < eye[3]; y++, n++) {
					r += Color.red(face.getPixel(x, y));
					g += Color.green(face.getPixel(x, y));
					b += Color.blue(face.getPixel(x, y));
				}
			// Color.rgb sets alpha to 255, so the filled boxes are opaque.
			for (int x = eye[0]; x < eye[2]; x++)
				for (int y = eye[1]; y < eye[3]; y++)
					closed.setPixel(x, y, Color.rgb((int) (r / n), (int) (g / n), (int) (b / n)));
		}
		return closed;
	}

	/**
	 * PNG ignores the quality value of 100, and the file round-trips the bitmap without loss.
	 */
	private File png(Bitmap bitmap, String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The camera shows this file from now on: the view opens its camera again. */
	private void show(File file) {
		// The property has to change before the camera-type call, because that call is what makes
		// the view read the image again.
		System.setProperty(CameraStandIn.IMAGES, file.getAbsolutePath());
		assertTrue(host.call("kuiSetCameraType", "[\"BACK\"]").success);
	}

	/** The face: a 240x320 crop of scikit-image's astronaut.png, as Debian's python3-skimage package ships it. */
	@Test
	public void selfieIsCapturedAfterABlink() throws Exception {
		// The decoded face is used three times: as the open-eye file, as the source for the
		// closed-eye file, and as the view's first image.
		Bitmap open = BitmapFactory.decodeStream(getClass().getResourceAsStream("/face/astronaut.jpg"));
		File openFile = png(open, "open.png");
		File closedFile = png(eyesClosed(open), "closed.png");
		String id = view(open);
		assertTrue(host.call("kuiSCBindCaptureControl", "[\"" + id + "\"]").success);
		String captured = listen("kuiSCAddImageCapturedListener");
		// Two seconds of open eyes, two seconds of closed eyes, then open eyes again. The capture
		// comes only after this blink.
		assertTrue(host.call("kuiSCTakePicture", "[]").success);

		frames(2000);
		show(closedFile);
		frames(2000);
		// An empty poll shows that nothing was captured while the eyes stayed closed.
		assertTrue(host.poll().isEmpty());
		show(openFile);
		JSONObject image = host.await(captured).json();
		assertTrue(ImageArray.getInstance().getImagefromID(image.getString("imageID")).getImageBitmap().sameAs(open));
	}

	@Test
	public void agentRaisesFieldsForABarcodeFrame() throws Exception {
		// Each set module becomes a black pixel and each unset one a white pixel, giving a 200 ×
		// 200 frame.
		BitMatrix code = new QRCodeWriter().encode("CYVAREN-QEA", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
		String id = view(frame);
		assertTrue(host.call("kuiDCBindCaptureControl", "[\"" + id + "\"]").success);
		// The fields listener is registered before the settings call, so the first extraction is
		// not missed.
		String fields = listen("kuiQEAAddQuickExtractionFieldsListener");
		String settings = "{\"captureExperinceType\":\"DocumentExperience\",\"quickExtractionSettings\":{\"barcodes\":[\"QR_CODE\"]}}";
		assertTrue(host.call("kuiQEASetCaptureExperienceAndQuickExtractionSettings", "[" + settings + "]").success);

		// The first field holds the encoded text, and the preview image is as wide as the
		// 200-pixel frame.
		JSONObject results = host.await(fields).json().getJSONObject("extractionResults");
		assertEquals("CYVAREN-QEA", results.getJSONArray("fields").getJSONObject(0).getString("fieldValue"));
		assertEquals(200, results.getJSONObject("previewImage").getInt("imageWidth"));
	}
}
