/*
 * Tests the image capture view through the Cordova host, using a Robolectric camera whose pictures
 * come from the PNG named by the CameraStandIn.IMAGES system property. The camera helper and the
 * VIEW layout are package-visible, and CaptureExperiencesTest uses them too. Each test registers
 * its listeners with exec and awaits their eventRegistered replies before it adds the view. After
 * that, actions and Robolectric sensor events are checked against the events the view raises.
 * Teardown closes the host and clears the camera info and the image property.
 */
package com.cyvaren.hybrid.cordova.kui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageArray;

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
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;

import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCaptureViewTest {
	/**
	 * A one-element argument array for kuiAddCameraView and kuiBCAddView: a visible 200 × 150 view
	 * at the origin.
	 */
	static final String VIEW = "[{\"x\":0,\"y\":0,\"width\":200,\"height\":150,\"visibility\":true}]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final CordovaHost host = new CordovaHost();

	@After
	public void stop() {
		host.close();
		ShadowCamera.clearCameraInfo();
		System.clearProperty(CameraStandIn.IMAGES);
	}

	/** A back camera that serves this image file. */
	static void camera(File folder, Bitmap image) throws Exception {
		// The file is always named camera.png, so a second call in the same folder replaces the
		// first image.
		File file = new File(folder, "camera.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers camera ID 0 as back-facing. Without this, adding the view raises "No back
		// camera", as noCameraRaisesInitializationFailed shows.
		ShadowCamera.addCameraInfo(0, info);
		System.setProperty(CameraStandIn.IMAGES, file.getAbsolutePath());
	}

	/** Red left half, blue right half, a green dot at (3, 5). */
	private Bitmap redAndBlue() throws Exception {
		// 40 × 30 = 1200 pixels: 600 red pixels where x < 20 and 600 blue pixels elsewhere.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 30; y++)
				bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
		// The dot lies in the red half, which leaves 599 red pixels, 600 blue and 1 green.
		bitmap.setPixel(3, 5, Color.GREEN);
		camera(folder.getRoot(), bitmap);
		return bitmap;
	}

	private String listen(String action) throws Exception {
		String id = host.exec(action, "[]");
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		return id;
	}

	@Test
	public void forcedPictureIsTheImageServed() throws Exception {
		// The served bitmap is kept so that each captured image can be compared with it.
		Bitmap served = redAndBlue();
		String captured = listen("kuiAddImageCapturedListener");
		String initialized = listen("kuiAddCameraInitializationListener");
		String luminance = listen("kuiAddTorchLuminanceListener");
		String focus = listen("kuiAddFocusListener");
		assertTrue(host.call("kuiAddCameraView", VIEW).success);
		// The expected luminance is (599 × 82 + 600 × 41 + 144) / 1200 = 73862 / 1200 = 61.55. The
		// event reports 61, so the fraction is dropped.
		assertEquals("eventRaised", host.await(initialized).json().getString("eventType"));
		// the mean luma of the frames: 599 red (82), 600 blue (41) and 1 green (144) pixels
		assertEquals(61, host.await(luminance).json().getInt("TorchLuminance"));

		// Takes a picture at once, without waiting for any capture criteria.
		assertTrue(host.call("kuiForceTakePicture", "[]").success);
		JSONObject event = host.await(captured).json();
		assertEquals("eventRaised", event.getString("eventType"));
		assertTrue(ImageArray.getInstance().getImagefromID(event.getString("imageID")).getImageBitmap().sameAs(served));

		// With focusAgain set, a focus event with focus true comes before the next captured event.
		assertTrue(host.call("kuiForceTakePictureFocusAgain", "[{\"focusAgain\":true}]").success);
		assertTrue(host.await(focus).json().getBoolean("focus"));
		event = host.await(captured).json();
		assertTrue(ImageArray.getInstance().getImagefromID(event.getString("imageID")).getImageBitmap().sameAs(served));

		assertTrue(host.call("kuiRemoveCameraView", "[]").success);
		assertTrue(host.call("kuiRemoveTorchLuminanceListener", "[]").success);
		// Once the view is removed, a forced picture fails.
		assertFalse(host.call("kuiForceTakePicture", "[]").success);
	}

	@Test
	public void optionsResolutionsAndCameraTypes() throws Exception {
		redAndBlue();
		String failed = listen("kuiAddCameraInitializationFailedListener");
		assertTrue(host.call("kuiAddCameraView", VIEW).success);

		// Robolectric's camera has the flash modes auto, on and off: TORCH is not taken.
		String options = "{\"LevelingOptions\":{\"deviceDeclinationPitch\":7,\"deviceDeclinationRoll\":9},"
				+ "\"CaptureOptions\":{\"FlashMode\":\"ON\",\"videoFrame\":true,\"gpsUsage\":false}}";
		// The options read back as the same JSON that was set, including the leveling and capture
		// parts.
		assertTrue(host.call("kuiSetImageCaptureOptions", "[" + options + "]").success);
		assertEquals(new JSONObject(options).toString(), host.call("kuiGetImageCaptureOptions", "[]").json().toString());
		// The call still reports success, while the stored flash mode stays ON.
		assertTrue(host.call("kuiSetImageCaptureOptions", "[{\"CaptureOptions\":{\"FlashMode\":\"TORCH\"}}]").success);
		assertEquals("ON", host.call("kuiGetImageCaptureOptions", "[]").json().getJSONObject("CaptureOptions").getString("FlashMode"));

		// The picture sizes are the served file's; another size is refused.
		assertEquals("[{\"width\":40,\"height\":30}]", host.call("kuiGetAllowableResolutions", "[]").payload);
		// 40 × 30 is the only allowed resolution, because it is the served file's size.
		assertTrue(host.call("kuiSetImageResolution", "[{\"resolutionAndroid\":{\"width\":40,\"height\":30}}]").success);
		// The refusal carries a generic parameter message and no detail about the size.
		CordovaHost.Message reply = host.call("kuiSetImageResolution", "[{\"resolutionAndroid\":{\"width\":640,\"height\":480}}]");
		assertFalse(reply.success);
		assertEquals("Failed to complete Action - check parameters passed", reply.payload);

		// The limit is one focus area, so one rectangle is accepted and two are refused.
		assertEquals("1", host.call("kuiGetMaxFocusAreas", "[]").payload);
		assertTrue(host.call("kuiSetFocusAreas", "[{\"focusAreasAndroid\":[{\"x\":10,\"y\":10,\"width\":50,\"height\":40}]}]").success);
		assertFalse(host.call("kuiSetFocusAreas", "[{\"focusAreasAndroid\":[{\"x\":0,\"y\":0,\"width\":5,\"height\":5},{\"x\":9,\"y\":9,\"width\":5,\"height\":5}]}]").success);

		// Unknown and empty camera-type names fail in the reply itself.
		assertFalse(host.call("kuiSetCameraType", "[\"SIDE\"]").success);
		assertFalse(host.call("kuiSetCameraType", "[\"\"]").success);
		// There is no front camera: the view says so when it turns to it.
		assertTrue(host.call("kuiSetCameraType", "[\"FRONT\"]").success);
		// The failure for FRONT arrives on the initialization-failed listener, not in the
		// SetCameraType reply.
		assertEquals("No front camera", host.await(failed).json().getString("cameraInitializationFailedReason"));
	}

	@Test
	public void levelnessEventsWhenCrossingTheDeclinations() throws Exception {
		redAndBlue();
		// Adds an accelerometer to Robolectric's sensor manager. Events sent through the shadow go
		// to the listeners registered on that manager.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		// Both declination limits are set to 10 degrees before the view is added.
		assertTrue(host.call("kuiSetImageCaptureOptions", "[{\"LevelingOptions\":{\"deviceDeclinationPitch\":10,\"deviceDeclinationRoll\":10}}]").success);
		String levelness = listen("kuiAddLevelnessListener");
		String stability = listen("kuiAddStablityDelayListener");
		assertTrue(host.call("kuiAddCameraView", VIEW).success);

		// Each pitch p sends gravity as (0, g·sin p, g·cos p). For example, 30° gives y ≈ 4.90 and
		// z ≈ 8.49 m/s².
		for (int pitch : new int[] {0, 5, 30, 8}) {
			float g = SensorManager.GRAVITY_EARTH;
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {0, (float) (g * Math.sin(Math.toRadians(pitch))), (float) (g * Math.cos(Math.toRadians(pitch)))}).build());
		}
		// level at 0, still level at 5, beyond at 30, level again at 8
		assertEquals(0, host.await(levelness).json().getInt("levelPitch"));
		// No levelness event comes for 5°, so the three awaits see 0, then 30, then 8.
		assertEquals(30, host.await(levelness).json().getInt("levelPitch"));
		assertEquals(8, host.await(levelness).json().getInt("levelPitch"));
		// moving by 0.86 m/s2 (0 to 5 degrees) is less steady than holding still
		int moved = host.await(stability).json().getInt("stabilityDelay");
		// The delay after the 0° to 5° move is positive and below 100.
		assertTrue(moved < 100 && moved > 0);
		assertEquals(0, host.await(stability).json().getInt("stabilityDelay"));
	}

	@Test
	public void noCameraRaisesInitializationFailed() throws Exception {
		String failed = listen("kuiAddCameraInitializationFailedListener");
		String barcodeFailed = listen("kuiBCAddInitializationFailedListener");
		assertTrue(host.call("kuiAddCameraView", VIEW).success);
		assertEquals("No back camera", host.await(failed).json().getString("cameraInitializationFailedReason"));
		assertTrue(host.call("kuiBCAddView", VIEW).success);
		assertEquals("No back camera", host.await(barcodeFailed).json().getString("BarcodeInitializationFailedReason"));
		// With no camera, the focus-area limit reads "0" and a forced picture fails.
		assertEquals("0", host.call("kuiGetMaxFocusAreas", "[]").payload);
		assertFalse(host.call("kuiForceTakePicture", "[]").success);
	}
}
