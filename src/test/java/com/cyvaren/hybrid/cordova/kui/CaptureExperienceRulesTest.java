/*
 * Tests the capture experiences at two levels. The first test calls the document detectors
 * directly on synthetic card images from CaptureExperiencesTest.card and feeds what they find to a
 * DocumentCaptureExperience's checkDetection. The rest go through a CordovaHost: option round
 * trips and bind order for the document, check, passport, fixed-aspect-ratio and selfie
 * experiences and the quick-extraction agent, then live fixed-aspect-ratio captures where
 * accelerometer readings sent through Robolectric's sensor shadow decide whether a picture is
 * taken. fixedAspectRatio() sets up sensor, camera, view, binding and listener in the order these
 * need, and the tests watch the returned ImageCaptured callback ID.
 */
package com.cyvaren.hybrid.cordova.kui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.FixedAspectRatioCaptureExperience;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.camera.Nv21;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

import standin.camera.CameraStandIn;

/**
 * The rules the capture experiences rest on: detection behind the licence check, the capture
 * criteria, options, guards and replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureExperienceRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final CordovaHost host = new CordovaHost();
	/**
	 * One shadow accelerometer per test instance; fixedAspectRatio adds it to the SensorManager
	 * and reading() sends every event as coming from it.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@After
	public void stop() {
		host.close();
		// Clearing the camera info and the image property keeps one test's camera from leaking
		// into the next.
		ShadowCamera.clearCameraInfo();
		System.clearProperty(CameraStandIn.IMAGES);
	}

	@Test
	public void detectorStandInsFindTheCardBehindTheLicenceCheck() {
		Context context = RuntimeEnvironment.getApplication();
		// A 320 × 240 frame with a card from (30,20) to (290,220); the corners asserted below end
		// at 289 and 219, so the right and bottom edges are exclusive.
		Bitmap card = CaptureExperiencesTest.card(320, 240, 30, 20, 290, 220);
		DocumentDetectionSettings settings = new DocumentDetectionSettings();
		settings.setMinFillFraction(0.3);
		settings.setToleranceFraction(0.05);
		// the detectors that DocumentDetector hands on to once its licence check has passed
		List<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectors = Arrays.asList(
				Injector.getInjector(context).getGpuDocumentDetector(), Injector.getInjector(context).getIsgDocumentDetector());
		for (IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector : detectors) {
			// Each detector runs on the Bitmap and on NV21 bytes of the same image with its size
			// given, and both must report the same corners.
			for (DocumentDetectionResult result : Arrays.asList(detector.detect(settings, card), detector.detect(settings, Nv21.fromBitmap(card), 320, 240))) {
				BoundingTetragon bounds = result.getBounds();
				assertEquals(new Point(30, 20), bounds.getTopLeft());
				assertEquals(new Point(289, 20), bounds.getTopRight());
				assertEquals(new Point(289, 219), bounds.getBottomRight());
				assertEquals(new Point(30, 219), bounds.getBottomLeft());
			}
			// A card with all-zero bounds leaves nothing to find, so detection returns null.
			assertNull(detector.detect(settings, CaptureExperiencesTest.card(320, 240, 0, 0, 0, 0)));
		}

		// the capture criteria on what was found: fill, skew and centre
		IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector = detectors.get(0);
		DocumentCaptureExperience experience = new DocumentCaptureExperience(new ImageCaptureView(context));
		// A null message means the full card meets every criterion.
		assertNull(experience.checkDetection(detector.detect(settings, card), settings, 320, 240));
		assertSame(experience.getZoomInMessage(),
				experience.checkDetection(detector.detect(settings, CaptureExperiencesTest.card(320, 240, 100, 80, 220, 160)), settings, 320, 240));
		assertSame(experience.getCenterMessage(),
				experience.checkDetection(detector.detect(settings, CaptureExperiencesTest.card(320, 240, 5, 5, 255, 205)), settings, 320, 240));
		Bitmap skewed = CaptureExperiencesTest.card(320, 240, 0, 0, 0, 0);
		Paint dark = new Paint();
		dark.setColor(0xFF303030);
		Canvas canvas = new Canvas(skewed);
		// Rotating the canvas 20° about the frame's centre makes the dark rectangle drawn next a
		// card skewed by 20°.
		canvas.rotate(20, 160, 120);
		canvas.drawRect(40, 45, 280, 195, dark);
		// With the default settings a 20° skew gets the rotate message, so the default maximum
		// skew is below 20°.
		assertSame(experience.getRotateMessage(), experience.checkDetection(detector.detect(settings, skewed), settings, 320, 240));
		settings.setMaxSkewAngle(25);
		// Raising the maximum to 25° lets the same skewed card pass.
		assertNull(experience.checkDetection(detector.detect(settings, skewed), settings, 320, 240));
		// With no detection at all, the plain user instruction is shown.
		assertSame(experience.getUserInstructionMessage(), experience.checkDetection(null, settings, 320, 240));
	}

	@Test
	public void optionsRoundTrip() throws Exception {
		// The reply payload is the control ID itself, not JSON.
		String id = host.call("kuiGetImageCaptureControlID", "[]").payload;
		assertTrue(host.call("kuiDCBindCaptureControl", "[\"" + id + "\"]").success);
		JSONObject options = host.call("kuiDCGetOptions", "[]").json();
		JSONObject edges = options.getJSONObject("CaptureCriteria").getJSONObject("DocumentDetectionSettings");
		// The document experience's default short-edge threshold is 85.
		assertEquals(85.0, edges.getDouble("shortEdgeThreshold"), 1e-9);
		edges.put("longEdgeThreshold", 70);
		options.getJSONObject("UserInstructionMessage").put("backgroundColor", "#80112233");
		assertTrue(host.call("kuiDCSetOptions", "[" + options + "]").success);
		JSONObject again = host.call("kuiDCGetOptions", "[]").json();
		// The changed long edge comes back as 70 while the untouched short edge keeps 85.
		assertEquals(70.0, again.getJSONObject("CaptureCriteria").getJSONObject("DocumentDetectionSettings").getDouble("longEdgeThreshold"), 1e-9);
		assertEquals(85.0, again.getJSONObject("CaptureCriteria").getJSONObject("DocumentDetectionSettings").getDouble("shortEdgeThreshold"), 1e-9);
		assertEquals("#80112233", again.getJSONObject("UserInstructionMessage").getString("backgroundColor"));
		// each section is optional
		assertTrue(host.call("kuiDCSetOptions", "[{\"LookAndFeel\":{\"guidanceFrameThickness\":7}}]").success);
		assertEquals(7, host.call("kuiDCGetOptions", "[]").json().getJSONObject("LookAndFeel").getInt("guidanceFrameThickness"));
		// A colour that cannot be parsed makes the whole set fail.
		assertFalse(host.call("kuiDCSetOptions", "[{\"LookAndFeel\":{\"guidanceFrameColor\":\"green-ish\"}}]").success);

		// only kuiCHESetOptions answers on its own ID; a CaptureCriteria without a side is refused
		assertTrue(host.call("kuiCHEBindCaptureControl", "[\"" + id + "\"]").success);
		JSONObject check = host.call("kuiCHEGetOptions", "[]").json();
		check.getJSONObject("UserInstructionMessage").put("backgroundColor", "#40FFFFFF");
		String set = host.exec("kuiCHESetOptions", "[" + check + "]");
		// exec plus await catches the set's reply on its own ID so stray repeats can be looked for
		// after the bind below.
		assertTrue(host.await(set).success);
		JSONObject bind = new JSONObject().put("ImageCaptureControlID", id).put("CaptureExperienceOptions", check);
		assertTrue(host.call("kuiCHEBindCaptureControlWithOptions", "[" + bind + "]").success);
		// After the bind with options, nothing further may arrive on the set's callback ID.
		for (CordovaHost.Message stray : host.poll())
			assertFalse(stray.toString(), set.equals(stray.callbackId));
		assertEquals("#40FFFFFF", host.call("kuiCHEGetOptions", "[]").json().getJSONObject("UserInstructionMessage").getString("backgroundColor"));
		assertFalse(host.call("kuiCHESetOptions", "[{\"CaptureCriteria\":{\"focusEnabled\":true}}]").success);

		// a frame thickness past 100 is not taken
		assertTrue(host.call("kuiFCEBindCaptureControl", "[\"" + id + "\"]").success);
		// The call still succeeds, but the thickness read back stays 5 rather than 150.
		assertTrue(host.call("kuiFCESetOptions", "[{\"LookAndFeel\":{\"guidanceFrameThickness\":150}}]").success);
		assertEquals(5, host.call("kuiFCEGetOptions", "[]").json().getJSONObject("LookAndFeel").getInt("guidanceFrameThickness"));

		JSONObject selfie = new JSONObject().put("ImageCaptureControlID", id).put("CaptureExperienceOptions",
				new JSONObject("{\"UserInstructionMessage\":{\"backgroundColor\":\"#7F000000\"},\"CaptureCriteria\":{\"SelfieDetectionSettings\":"
						+ "{\"aspectRatio\":0.75,\"padding\":10,\"minimumFaceSize\":0.3,\"faceAngleTolerance\":15}}}"));
		// Bind and options go in one call here, the options nested under CaptureExperienceOptions.
		assertTrue(host.call("kuiSCBindCaptureControlWithOptions", "[" + selfie + "]").success);
		assertEquals("#7F000000", host.call("kuiSCGetOptions", "[]").json().getJSONObject("UserInstructionMessage").getString("backgroundColor"));

		// criteria without their decimals keep them
		String criteria = "[{\"CaptureCriteria\":{\"focusEnabled\":true,\"CheckDetectionSettings\":{\"checkSide\":\"FRONT\"}}}]";
		// All five experiences are bound in turn to the same capture control and given the same
		// criteria, and each must accept them and still answer GetOptions.
		for (String experience : new String[] {"kuiDC", "kuiCHE", "kuiPC", "kuiFCE", "kuiSC"}) {
			assertTrue(host.call(experience + "BindCaptureControl", "[\"" + id + "\"]").success);
			assertTrue(experience, host.call(experience + "SetOptions", criteria).success);
			assertTrue(experience, host.call(experience + "GetOptions", "[]").success);
		}
	}

	@Test
	public void guardsBeforeBindAndDestroyReplies() throws Exception {
		// Before any bind, each experience's actions fail with its own no-class message.
		assertEquals("No Check Capture Experience class found", host.call("kuiCHETakePicture", "[]").payload);
		assertEquals("No Passport Capture Experience class found", host.call("kuiPCTakePictureContinually", "[]").payload);
		assertEquals("No Aspect Ratio Capture Experience class found", host.call("kuiFCEStopCapture", "[]").payload);
		assertEquals("No Selfie Capture Experience class found", host.call("kuiSCTakePicture", "[]").payload);
		String settings = "[{\"captureExperinceType\":\"PassportExperience\",\"quickExtractionSettings\":{\"barcodes\":[\"QR_CODE\"]}}]";
		// The quick-extraction agent cannot use the passport experience until one has been bound.
		assertEquals("Passport experience is not available", host.call("kuiQEASetCaptureExperienceAndQuickExtractionSettings", settings).payload);

		String id = host.call("kuiGetImageCaptureControlID", "[]").payload;
		assertTrue(host.call("kuiPCBindCaptureControl", "[\"" + id + "\"]").success);
		assertTrue(host.call("kuiPCRemoveImageJustCapturedListener", "[]").success);
		// an unknown barcode type is refused, and no agent is built
		String unknown = host.exec("kuiQEASetCaptureExperienceAndQuickExtractionSettings", settings.replace("QR_CODE", "QR"));
		// The failure comes back on the exec's callback ID, and the valid settings then succeed.
		assertEquals("Failed to complete Action - check parameters passed", host.await(unknown).payload);
		assertTrue(host.call("kuiQEASetCaptureExperienceAndQuickExtractionSettings", settings).success);

		for (String experience : new String[] {"kuiQEA", "kuiPC"})
			assertTrue(experience, host.call(experience + "Destroy", "[]").success);
		for (String experience : new String[] {"kuiDC", "kuiCHE", "kuiFCE", "kuiSC"}) {
			// Each of these is bound first, so Destroy acts on a live experience.
			assertTrue(host.call(experience + "BindCaptureControl", "[\"" + id + "\"]").success);
			assertTrue(experience, host.call(experience + "Destroy", "[]").success);
		}
		// Once destroyed, the passport experience is gone and its actions fail again with the
		// no-class message.
		assertEquals("No Passport Capture Experience class found", host.call("kuiPCTakePicture", "[]").payload);
	}

	/**
	 * A fixed-aspect-ratio capture with these criteria (no page detection, so no licence needed) on
	 * a camera view over a card, on a device with an accelerometer; returns its ImageCaptured ID.
	 */
	private String fixedAspectRatio(String criteria) throws Exception {
		// The accelerometer has to be registered before the experience is bound, so the experience
		// can find it.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
		// The camera shows a card filling the frame well, so only the given criteria can hold up a
		// picture.
		ImageCaptureViewTest.camera(folder.getRoot(), CaptureExperiencesTest.card(320, 240, 30, 20, 290, 220));
		assertTrue(host.call("kuiAddCameraView", ImageCaptureViewTest.VIEW).success);
		String id = host.call("kuiGetImageCaptureControlID", "[]").payload;
		// The criteria sit under CaptureExperienceOptions.CaptureCriteria, beside the control ID.
		String options = "{\"ImageCaptureControlID\":\"" + id + "\",\"CaptureExperienceOptions\":{\"CaptureCriteria\":" + criteria + "}}";
		assertTrue(host.call("kuiFCEBindCaptureControlWithOptions", "[" + options + "]").success);
		String captured = host.exec("kuiFCEAddImageCapturedListener", "[]");
		// The ImageCaptured listener is confirmed registered before any picture is asked for.
		assertEquals("eventRegistered", host.await(captured).json().getString("eventType"));
		return captured;
	}

	/** An accelerometer reading in m/s2, through Robolectric's sensor shadow. */
	private void reading(double x, double y, double z) {
		// Builds one accelerometer event with the given x, y, z values and hands it to every
		// registered listener.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {(float) x, (float) y, (float) z}).build());
	}

	/** Lets the camera's frames reach the experience for a while, with no picture. */
	private void noPicture(String captured, long millis) {
		// Polls until the deadline: any message on the ImageCaptured ID fails the test, and other
		// messages are drained along the way.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			for (CordovaHost.Message message : host.poll())
				assertFalse(message.toString(), captured.equals(message.callbackId));
	}

	@Test
	public void levelCheckTakesTheCurrentTilt() throws Exception {
		String captured = fixedAspectRatio("{\"pitchThresholdEnabled\":true,\"pitchThreshold\":15}");
		// level, then 10 degrees: past the declination (0), the last levelness event; then 30 degrees
		for (int degrees : new int[] {0, 10, 30})
			reading(0, 9.81 * Math.sin(Math.toRadians(degrees)), 9.81 * Math.cos(Math.toRadians(degrees)));
		// The last reading, 30° (y ≈ 9.81 × 0.5 = 4.9, z ≈ 8.5), is past the 15° threshold, so
		// asking for a picture yields none for a second.
		assertTrue(host.call("kuiFCETakePicture", "[]").success);
		noPicture(captured, 1000);
		// The bound experience is read from the action class's static field.
		FixedAspectRatioCaptureExperience experience = FixedAspectRatioCaptureExperienceAction.mFixedAspectRatioCaptureExperience;
		// The instruction text is the first child of the capture view and must show the
		// hold-parallel message.
		assertEquals(experience.getHoldParallelMessage().getMessage(), ((TextView) experience.getImageCaptureView().getChildAt(0)).getText().toString());
	}

	@Test
	public void pictureWaitsForTheHoldSteadyDelay() throws Exception {
		// Stability threshold 95 and a hold-steady delay of 1.5 s.
		String captured = fixedAspectRatio("{\"stabilityThresholdEnabled\":true,\"stabilityThreshold\":95,\"holdSteadyDelay\":1.5}");
		reading(0, 0, 9.81);
		// A jump of 1 m/s² on y between readings counts as movement, so the device is not steady
		// yet.
		reading(0, 1, 9.81);
		assertTrue(host.call("kuiFCETakePicture", "[]").success);
		noPicture(captured, 500);
		// held still from here: steady, and the picture comes once the delay has passed
		long steady = System.currentTimeMillis();
		// Repeating the same reading shows no movement, which starts the steady period.
		reading(0, 1, 9.81);
		assertEquals("eventRaised", host.await(captured).json().getString("eventType"));
		// The picture comes only once at least 1500 ms of steadiness have passed since that
		// reading.
		assertTrue(System.currentTimeMillis() - steady >= 1500);
	}
}
