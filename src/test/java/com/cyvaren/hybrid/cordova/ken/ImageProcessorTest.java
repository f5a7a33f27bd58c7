/*
 * Drives the ken image processor actions through a CordovaHost and checks their replies and events
 * on synthetic bitmaps. Images enter through kedCreateImageFromBase64 in add. Listeners are
 * registered with exec, and their callback IDs are kept, because processed images, progress and
 * analysis results arrive later as messages on those IDs, read with await. process and analyse
 * each send their options or settings, start the run and wait on the given ID, so the listener has
 * to be registered before they are called. The tests cover profile precedence, output format and
 * DPI, deskew and crop, cancelling, analysis flags, licence errors and bad parameters.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageHelper;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessorTest {
	/**
	 * These are the thresholds that the settings-based quick analysis reads. The last test shows
	 * that leaving the blur keys out gets a reply naming blurThreshold.
	 */
	private static final String SETTINGS = "\"glareDetectionIntensityFraction\":0.25,\"glareDetectionIntensityThreshold\":250,"
			+ "\"glareDetectionMinimumGlareAreaFraction\":0.01,\"glareDetectionNumberOfTiles\":8,\"glareDetectedThreshold\":0.5,"
			+ "\"blurThreshold\":64,\"legacyBlurThreshold\":100,\"blurCountPercentThreshold\":50";
	/**
	 * ALL_CHECKS is SETTINGS with all five checks switched on. SETTINGS alone names no enable
	 * flag, and the saturation test shows that a check left unnamed reports false.
	 */
	private static final String ALL_CHECKS = "\"enableBlurDetection\":true,\"enableSaturationDetection\":true,"
			+ "\"enableGlareDetection\":true,\"enableSkewDetection\":true,\"enableShadowDetection\":true," + SETTINGS;

	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	/**
	 * Returns the new image's ID; the image goes through the same base64 creation action that a
	 * client would use.
	 */
	private String add(Bitmap bitmap) throws Exception {
		return host.call("kedCreateImageFromBase64", "[\"" + ImageHelper.getBase64FromBitmap(bitmap) + "\"]").json().getString("imageID");
	}

	/** Registers the listener and returns the callback ID its events arrive under. */
	private String listen(String action) throws Exception {
		// The first message on the new ID only confirms the registration. Later events come on the
		// same ID and are read with await.
		String id = host.exec(action, "[]");
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		return id;
	}

	private void ok(String action, String args) {
		CordovaHost.Message reply = host.call(action, args);
		// The reply's raw text is the assertion message, so a failure shows what the plugin
		// answered.
		assertTrue(reply.toString(), reply.success);
	}

	/** Processes the image with these options and returns the imageOut event's image. */
	private JSONObject process(String imageOut, String id, String options) throws Exception {
		ok("kenImageProcessorSetOptions", "[" + options + "]");
		// Setting options and starting the run each get an immediate reply of their own. The
		// processed image arrives afterwards as an event on the imageOut ID.
		ok("kenProcessImage", "[\"" + id + "\"]");
		CordovaHost.Message event = host.await(imageOut);
		assertTrue(event.toString(), event.success);
		return event.json();
	}

	/** Analyses the image (with settings when given) and returns the analysisComplete event. */
	private JSONObject analyse(String complete, String id, boolean output, String settings) throws Exception {
		// Without settings this builds, for example, {"imageID":"x","generateOutputImage":false}.
		// With settings it appends ,"settings":{...} and uses the WithSettings action instead.
		String data = "{\"imageID\":\"" + id + "\",\"generateOutputImage\":" + output
				+ (settings == null ? "}" : ",\"settings\":{" + settings + "}}");
		ok(settings == null ? "kenImageProcessorDoQuickAnalysis" : "kenImageProcessorDoQuickAnalysisWithSettings", "[" + data + "]");
		CordovaHost.Message event = host.await(complete);
		assertTrue(event.toString(), event.success);
		return event.json();
	}

	private static Bitmap filled(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Black bars of text, two pixels high, on a page of this grey. */
	private static Bitmap textPage(int paper) {
		// The page is 160 by 120. The bars start at y = 20, 30, … 90, and the second loop adds the
		// row below each, giving 8 bars of 2 rows running from x 20 to 139.
		Bitmap bitmap = filled(160, 120, Color.rgb(paper, paper, paper));
		for (int y = 20; y < 100; y += 10)
			for (int x = 20; x < 140; x++)
				bitmap.setPixel(x, y, Color.BLACK);
		for (int y = 21; y < 100; y += 10)
			for (int x = 20; x < 140; x++)
				bitmap.setPixel(x, y, Color.BLACK);
		return bitmap;
	}

	/** A filled or outlined rectangle turned by the angle about the image's centre. */
	private static Bitmap turned(Bitmap bitmap, float angle, float w, float h, Paint.Style style) {
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStyle(style);
		paint.setStrokeWidth(3);
		float cx = bitmap.getWidth() / 2f, cy = bitmap.getHeight() / 2f;
		// Rotating the canvas about the centre before drawing turns the rectangle in place. The
		// stroke width matters only for STROKE, and the paint's default colour draws it black.
		canvas.rotate(angle, cx, cy);
		canvas.drawRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, paint);
		return bitmap;
	}

	/** A box blur over five by five pixels. */
	private static Bitmap smoothed(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		Bitmap out = filled(w, h, Color.WHITE);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int sum = 0, n = 0;
				for (int dy = -2; dy <= 2; dy++)
					for (int dx = -2; dx <= 2; dx++)
						if (x + dx >= 0 && y + dy >= 0 && x + dx < w && y + dy < h) {
							// Only the red channel is read, which is enough for grey input where
							// all three channels are equal.
							sum += Color.red(src.getPixel(x + dx, y + dy));
							n++;
						}
				out.setPixel(x, y, Color.rgb(sum / n, sum / n, sum / n));
			}
		return out;
	}

	@Test
	public void optionsAndOutputPathAreKept() throws Exception {
		ok("kenImageProcessorSetOptions", "[{\"ProcessedImage\":{\"representation\":\"IMAGE_REP_BOTH\",\"mimeType\":\"MIMETYPE_TIFF\","
				+ "\"jpegQuality\":70},\"BasicSettingsProfile\":{\"outputColor\":\"GRAYSCALE\",\"outputDPI\":150}}]");
		// Each value set above must come back unchanged from GetOptions.
		JSONObject options = host.call("kenImageProcessorGetOptions", "[]").json();
		JSONObject image = options.getJSONObject("ProcessedImage");
		assertEquals("IMAGE_REP_BOTH", image.getString("representation"));
		assertEquals("MIMETYPE_TIFF", image.getString("mimeType"));
		assertEquals(70, image.getInt("jpegQuality"));
		assertEquals(150, options.getJSONObject("BasicSettingsProfile").getInt("outputDPI"));

		ok("kenSpecifyProcessedImageFilePath", "[\"out.tif\"]");
		// The getter answers the bare name with a leading slash. The bitonal test shows that the
		// file itself is written in the app's files directory.
		assertEquals("/out.tif", host.call("kenGetProcessedImageFilePath", "[]").payload);
	}

	@Test
	public void profilesTakePrecedenceInTheCodesOrder() throws Exception {
		// The plugin starts with a configuration of its own.
		assertTrue(host.call("kenImageProcessorGetOptions", "[]").json().has("ImageProcessorConfiguration"));
		// Setting a basic profile alone drops the plugin's starting configuration and adds no
		// perfection profile.
		ok("kenImageProcessorSetOptions", "[{\"BasicSettingsProfile\":{\"outputColor\":\"BITONAL\"}}]");
		JSONObject options = host.call("kenImageProcessorGetOptions", "[]").json();
		assertFalse(options.has("ImageProcessorConfiguration"));
		assertFalse(options.has("ImagePerfectionProfile"));

		// A perfection profile leaves the basic settings; a basic settings profile clears it.
		ok("kenImageProcessorSetOptions", "[{\"ImagePerfectionProfile\":{\"ipOperations\":\"deskew\"}}]");
		options = host.call("kenImageProcessorGetOptions", "[]").json();
		assertEquals("deskew", options.getJSONObject("ImagePerfectionProfile").getString("ipOperations"));
		assertEquals("BITONAL", options.getJSONObject("BasicSettingsProfile").getString("outputColor"));
		// An empty basic profile resets outputColor to COLOR and removes the perfection profile
		// set just before.
		ok("kenImageProcessorSetOptions", "[{\"BasicSettingsProfile\":{}}]");
		options = host.call("kenImageProcessorGetOptions", "[]").json();
		assertEquals("COLOR", options.getJSONObject("BasicSettingsProfile").getString("outputColor"));
		assertFalse(options.has("ImagePerfectionProfile"));

		// A configuration outranks both and clears them.
		ok("kenImageProcessorSetOptions", "[{\"ImageProcessorConfiguration\":{\"crop\":false},\"ImagePerfectionProfile\":{}}]");
		options = host.call("kenImageProcessorGetOptions", "[]").json();
		assertFalse(options.getJSONObject("ImageProcessorConfiguration").getBoolean("crop"));
		assertFalse(options.has("ImagePerfectionProfile"));
		assertFalse(options.has("BasicSettingsProfile"));
	}

	@Test
	public void processedImageIsBitonalAndWrittenInTheTypeSet() throws Exception {
		// The left half (x 0 to 19) is red and the right half white, so a bitonal output should
		// turn the left black and leave the right white, as checked below.
		Bitmap redAndWhite = filled(40, 20, Color.WHITE);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				redAndWhite.setPixel(x, y, Color.RED);
		String id = add(redAndWhite);
		String imageOut = listen("kenImageProcessorAddImageOutEventListener");
		String progress = listen("kenImageProcessorAddProcessProgressListener");
		// The path is set before processing, so the IMAGE_REP_BOTH run below also writes the file.
		ok("kenSpecifyProcessedImageFilePath", "[\"processed.png\"]");

		JSONObject out = process(imageOut, id, "{\"ProcessedImage\":{\"representation\":\"IMAGE_REP_BOTH\",\"mimeType\":\"MIMETYPE_PNG\"},"
				+ "\"BasicSettingsProfile\":{\"outputColor\":\"BITONAL\",\"outputDPI\":300}}");
		assertEquals("eventRaised", out.getString("eventType"));
		// Processing stores a new image rather than changing the input. The output therefore has
		// its own ID, which kedGetImageIds also lists.
		assertNotEquals(id, out.getString("imageID"));
		assertEquals(40, out.getInt("imageWidth"));
		assertEquals(20, out.getInt("imageHeight"));
		assertEquals(300, out.getInt("imageDPI"));
		assertTrue(host.call("kedGetImageIds", "[]").payload.contains(out.getString("imageID")));
		JSONObject step;
		// Progress events are read until one reports 100. Each one names the input image, not the
		// output.
		do {
			step = host.await(progress).json();
			assertEquals(id, step.getString("imageID"));
		} while (step.getInt("ProgressPercent") < 100);

		File file = new File(host.controller.get().getFilesDir(), "processed.png");
		assertEquals(file.getAbsolutePath(), out.getString("imageFilePath"));
		Bitmap written = BitmapFactory.decodeFile(file.getAbsolutePath());
		assertEquals(40, written.getWidth());
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				assertEquals(x < 20 ? Color.BLACK : Color.WHITE, written.getPixel(x, y));
		// ISO-8859-1 maps each byte to one char, so string indexes here are byte offsets into the
		// file.
		String png = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		// An indexOf equal to lastIndexOf means the file holds a single pHYs chunk.
		assertEquals(png.indexOf("pHYs"), png.lastIndexOf("pHYs"));
		// The four bytes after the chunk type hold pixels per unit on x. 300 DPI is 300 / 0.0254,
		// about 11811 pixels per metre.
		assertEquals(11811, ByteBuffer.wrap(Files.readAllBytes(file.toPath())).getInt(png.indexOf("pHYs") + 4));

		ok("kenSpecifyProcessedImageFilePath", "[\"processed.jpg\"]");
		// These options name only ProcessedImage, so the basic profile from the previous run still
		// applies.
		process(imageOut, id, "{\"ProcessedImage\":{\"representation\":\"IMAGE_REP_FILE\",\"mimeType\":\"MIMETYPE_JPEG\",\"jpegQuality\":80}}");
		File jpg = new File(file.getParentFile(), "processed.jpg");
		assertEquals(40, BitmapFactory.decodeFile(jpg.getAbsolutePath()).getWidth());
		ByteBuffer jpeg = ByteBuffer.wrap(Files.readAllBytes(jpg.toPath()));
		// In the JFIF header, byte 13 is the density unit (1 for dots per inch) and bytes 14 to 15
		// the x density. Reading 300 shows that the earlier outputDPI carried over.
		assertEquals((short) 0xFFD8, jpeg.getShort(0));
		assertEquals(1, jpeg.get(13));
		assertEquals(300, jpeg.getShort(14));
	}

	@Test
	public void deskewAndCropsFindTheContent() throws Exception {
		// A 100 by 50 rectangle turned 15 degrees on a 200 by 150 white page.
		String id = add(turned(filled(200, 150, Color.WHITE), 15, 100, 50, Paint.Style.FILL));
		String imageOut = listen("kenImageProcessorAddImageOutEventListener");

		JSONObject out = process(imageOut, id, "{\"ImageProcessorConfiguration\":{\"deskew\":true,\"crop\":true}}");
		// Deskew followed by crop should return the rectangle's own size, within 3 pixels either
		// way.
		assertEquals(100, out.getInt("imageWidth"), 3);
		assertEquals(50, out.getInt("imageHeight"), 3);

		// Operations that no other profile names are passed over.
		out = process(imageOut, id, "{\"ImagePerfectionProfile\":{\"ipOperations\":\"deskew crop outputColor=GRAYSCALE sharpen=5\"}}");
		assertEquals(100, out.getInt("imageWidth"), 3);
		assertEquals(50, out.getInt("imageHeight"), 3);
		assertEquals("GRAYSCALE", out.getString("imageOutputColor"));

		// A crop tetragon from (10, 20) to (110, 70) cuts exactly 100 by 50, so no tolerance is
		// allowed.
		out = process(imageOut, id, "{\"BasicSettingsProfile\":{\"cropTetragon\":{\"TopLeft\":{\"x\":10,\"y\":20},"
				+ "\"TopRight\":{\"x\":110,\"y\":20},\"BottomLeft\":{\"x\":10,\"y\":70},\"BottomRight\":{\"x\":110,\"y\":70}}}}");
		assertEquals(100, out.getInt("imageWidth"));
		assertEquals(50, out.getInt("imageHeight"));
	}

	@Test
	public void cancelStopsTheRunUnderWay() throws Exception {
		String id = add(textPage(220));
		String imageOut = listen("kenImageProcessorAddImageOutEventListener");
		String progress = listen("kenImageProcessorAddProcessProgressListener");
		// The cancel goes out while the run sends its first progress event, so the run is under
		// way on a machine of any speed.
		CordovaWebView webView = ResponseUtil.webView;
		// ResponseUtil.webView is replaced by a proxy that forwards every call to the real web
		// view. Before forwarding, it sends kenCancelImageProcess whenever a result goes to the
		// progress ID; args[1] is the callback ID parameter of sendPluginResult.
		ResponseUtil.webView = (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CordovaWebView.class},
				(proxy, method, args) -> {
					if (method.getName().equals("sendPluginResult") && progress.equals(args[1]))
						host.exec("kenCancelImageProcess", "[]");
					return method.invoke(webView, args);
				});
		try {
			// exec rather than call: only the imageOut event matters here, not the run's own
			// reply.
			host.exec("kenProcessImage", "[\"" + id + "\"]");
			CordovaHost.Message event = host.await(imageOut);
			assertFalse(event.success);
			// The cancelled run still answers on imageOut, with keepCallback set, so the listener
			// stays registered.
			assertTrue(event.keepCallback);
			assertEquals("The operation was cancelled", event.payload);
		} finally {
			// The field is static and outlives this test, so the real web view is put back even
			// when an assertion fails.
			ResponseUtil.webView = webView;
		}
	}

	@Test
	public void quickAnalysisWithoutSettingsFindsBlur() throws Exception {
		String complete = listen("kenImageProcessorAddAnalysisCompleteListener");
		String progress = listen("kenImageProcessorAddAnalysisProgressListener");
		String sharp = add(textPage(220));
		// Without settings, and with generateOutputImage false, the event's image is the input
		// itself, and a sharp page raises no flag.
		JSONObject event = analyse(complete, sharp, false, null);
		assertEquals(sharp, event.getJSONObject("image").getString("imageID"));
		JSONObject feedback = event.getJSONObject("QuickAnalysisFeedback");
		for (String flag : new String[]{"isBlurry", "isSaturated", "isGlareDetected", "isSkewed", "isShadowed"})
			assertFalse(flag, feedback.getBoolean(flag));
		assertEquals(sharp, host.await(progress).json().getString("imageID"));

		String blurred = add(smoothed(textPage(220)));
		event = analyse(complete, blurred, true, null);
		assertTrue(event.getJSONObject("QuickAnalysisFeedback").getBoolean("isBlurry"));
		// With generateOutputImage true the event carries a new image, so its ID differs from the
		// input's.
		assertNotEquals(blurred, event.getJSONObject("image").getString("imageID"));
	}

	@Test
	public void quickAnalysisWithSettingsFindsGlareSkewShadowAndSaturation() throws Exception {
		String complete = listen("kenImageProcessorAddAnalysisCompleteListener");
		// The outlined rectangle turned 10 degrees gives the skew. The white disc of radius 20 at
		// the centre gives the glare, with intensity 255 above the threshold of 250.
		Bitmap card = turned(filled(160, 120, Color.rgb(200, 200, 200)), 10, 100, 60, Paint.Style.STROKE);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		new Canvas(card).drawCircle(80, 60, 20, white);
		String cardId = add(card);
		JSONObject feedback = analyse(complete, cardId, false, ALL_CHECKS).getJSONObject("QuickAnalysisFeedback");
		assertTrue(feedback.getBoolean("isGlareDetected"));
		assertTrue(feedback.getBoolean("isSkewed"));
		assertFalse(feedback.getBoolean("isBlurry"));
		// The thresholds are the settings' own: no pixel reaches an intensity of 256.
		feedback = analyse(complete, cardId, false, ALL_CHECKS.replace("IntensityThreshold\":250", "IntensityThreshold\":256")).getJSONObject("QuickAnalysisFeedback");
		assertFalse(feedback.getBoolean("isGlareDetected"));

		Bitmap shadow = textPage(220);
		// The left 60 columns are darkened to two fifths of their level: paper 220 becomes 88, and
		// black stays 0.
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 120; y++)
				shadow.setPixel(x, y, Color.rgb(Color.red(shadow.getPixel(x, y)) * 2 / 5, Color.red(shadow.getPixel(x, y)) * 2 / 5, Color.red(shadow.getPixel(x, y)) * 2 / 5));
		assertTrue(analyse(complete, add(shadow), false, ALL_CHECKS).getJSONObject("QuickAnalysisFeedback").getBoolean("isShadowed"));

		// A page of pure white, 255, reports saturation once the check is enabled.
		feedback = analyse(complete, add(textPage(255)), false, ALL_CHECKS).getJSONObject("QuickAnalysisFeedback");
		assertTrue(feedback.getBoolean("isSaturated"));
		// A check the settings leave off reports nothing.
		feedback = analyse(complete, add(textPage(255)), false, SETTINGS).getJSONObject("QuickAnalysisFeedback");
		assertFalse(feedback.getBoolean("isSaturated"));
	}

	@Test
	public void detectionBasedCropsEndInTheLicenceError() throws Exception {
		String id = add(textPage(220));
		ok("kenImageProcessorSetOptions", "[{\"ImagePerfectionProfile\":{\"useDocumentDetectionBasedCrop\":true}}]");
		// The licence failure comes back in the reply to kenProcessImage itself, as an ErrorInfo
		// object.
		CordovaHost.Message reply = host.call("kenProcessImage", "[\"" + id + "\"]");
		assertFalse(reply.success);
		assertEquals("KMC_IP_LICENSE_INVALID", reply.json().getString("ErrorInfo"));

		// With settings, useTargetFrameCrop fails with a plain-text reply instead of an ErrorInfo
		// object.
		reply = host.call("kenImageProcessorDoQuickAnalysisWithSettings", "[{\"imageID\":\"" + id + "\",\"settings\":{"
				+ SETTINGS + ",\"useTargetFrameCrop\":true}}]");
		assertEquals("The operation needs a licence", reply.payload);
	}

	@Test
	public void badImageIdsAndParametersGetErrorReplies() throws Exception {
		String parameters = "Failed to complete Action - check parameters passed";
		// A number where the options object belongs gets the generic parameters reply. An unknown
		// mimeType gets a reply that names the exception.
		assertEquals(parameters, host.call("kenImageProcessorSetOptions", "[1]").payload);
		assertTrue(host.call("kenImageProcessorSetOptions", "[{\"ProcessedImage\":{\"mimeType\":\"GIF\"}}]").payload.contains("IllegalArgumentException"));
		assertEquals("File path is Invalid", host.call("kenSpecifyProcessedImageFilePath", "[\"/no/such/dir/out.jpg\"]").payload);
		assertEquals("Specified File Path is empty", host.call("kenSpecifyProcessedImageFilePath", "[\"\"]").payload);

		assertEquals(parameters, host.call("kenProcessImage", "[\"\"]").payload);
		// These reply texts, trailing spaces and spelling included, are compared exactly.
		assertEquals("Image not available or Image Representaion is NONE ", host.call("kenProcessImage", "[\"none\"]").payload);
		assertEquals(parameters, host.call("kenImageProcessorDoQuickAnalysis", "[{\"imageID\":\"\"}]").payload);
		assertEquals(parameters, host.call("kenImageProcessorDoQuickAnalysisWithSettings", "[{\"imageID\":\"\"}]").payload);
		assertEquals("Image not available ", host.call("kenImageProcessorDoQuickAnalysis", "[{\"imageID\":\"none\"}]").payload);

		String id = add(textPage(220));
		// Settings with the glare keys but none of the blur keys are refused with the JSON error
		// that names blurThreshold.
		assertEquals("No value for blurThreshold", host.call("kenImageProcessorDoQuickAnalysisWithSettings",
				"[{\"imageID\":\"" + id + "\",\"settings\":{\"glareDetectionIntensityFraction\":0.25,\"glareDetectionIntensityThreshold\":250,"
						+ "\"glareDetectionMinimumGlareAreaFraction\":0.01,\"glareDetectionNumberOfTiles\":8,\"glareDetectedThreshold\":0.5}}]").payload);
		// A file output needs a path.
		ok("kenImageProcessorSetOptions", "[{\"ProcessedImage\":{\"representation\":\"IMAGE_REP_FILE\"}}]");
		// No path was set in this host, so the file output fails with the illegal-argument
		// ErrorInfo.
		assertEquals("KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION", host.call("kenProcessImage", "[\"" + id + "\"]").json().getString("ErrorInfo"));
	}
}
