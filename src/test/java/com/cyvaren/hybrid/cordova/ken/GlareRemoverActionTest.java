/*
 * Tests glare handling at two levels: the kenGR actions through the Cordova bridge, and the
 * XVrsGlareRemover engine built directly. Through the bridge, creating a remover fails with a
 * licence error, and image lists of the wrong size or with unknown IDs are refused. The engine
 * gets GlareRemover's own configuration string, read by reflection. It is then checked on
 * synthetic shots from shot, whose document position and bright patch are known, with corners that
 * match them.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.android.abc.xvrs.XVrsGlareRemover;
import com.cyvaren.android.abc.xvrs.XVrsImage;
import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.data.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlareRemoverActionTest {
	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	/** A grey document at (left, top), 100 x 60, on a dark background, with a white patch at (px, py). */
	private static Bitmap shot(int left, int top, int px, int py) {
		// The background is grey 30, the document grey 120 and the patch white, so only the patch
		// is bright. A negative px leaves the patch out, as the plain shot below does.
		Bitmap bitmap = Bitmap.createBitmap(140, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(30, 30, 30));
		for (int x = left; x < left + 100; x++)
			for (int y = top; y < top + 60; y++)
				bitmap.setPixel(x, y, px >= 0 && x >= px && x < px + 25 && y >= py && y < py + 20 ? Color.WHITE : Color.rgb(120, 120, 120));
		return bitmap;
	}

	private static List<Point> corners(int left, int top) {
		// The corners run clockwise from the top left and outline the 100 by 60 document that shot
		// draws at the same offset.
		return Arrays.asList(new Point(left, top), new Point(left + 100, top), new Point(left + 100, top + 60), new Point(left, top + 60));
	}

	/** The engine with the configuration GlareRemover loads, built behind the licence check. */
	private static XVrsGlareRemover engine() throws Exception {
		// configXml is read with get(null), which works because it is a static field of
		// GlareRemover.
		Field config = GlareRemover.class.getDeclaredField("configXml");
		config.setAccessible(true);
		XVrsGlareRemover engine = new XVrsGlareRemover();
		engine.loadConfigurationString((String) config.get(null));
		engine.reset();
		return engine;
	}

	@Test
	public void createAnswersTheLicenceError() throws Exception {
		CordovaHost.Message reply = host.call("kenGRCreateGlareRemover", "[]");
		assertFalse(reply.success);
		assertEquals("KMC_UT_LICENSE_IMAGE_PROCESSING", reply.json().getString("ErrorInfo"));
	}

	@Test
	public void aBrightPatchRaisesTheGlareFraction() throws Exception {
		XVrsGlareRemover engine = engine();
		// Rect(10, 10, 110, 70) is the 100 by 60 document area of shot(10, 10, ...).
		Rect document = new Rect(10, 10, 110, 70);
		float plain = engine.getGlareFraction("GlareEstimater", new XVrsImage(shot(10, 10, -1, 0)), document);
		// The 25 by 20 patch covers 500 of the document's 6000 pixels, about 0.083 of it, which is
		// above the 0.05 the test requires.
		float glare = engine.getGlareFraction("GlareEstimater", new XVrsImage(shot(10, 10, 20, 20)), document);
		assertEquals(0f, plain, 0f);
		assertTrue(glare > 0.05f);
	}

	@Test
	public void removalFromTwoShotsLeavesNoBrightPatch() throws Exception {
		XVrsGlareRemover engine = engine();
		// the same document, moved in the second shot, its patch in another place
		XVrsImage result = engine.removeGlare("GlareRemoverHelper", new XVrsImage(shot(10, 10, 20, 20)), corners(10, 10),
				new XVrsImage(shot(30, 20, 90, 50)), corners(30, 20));
		// The result is checked in the first shot's frame. Every red channel below 200 means no
		// white is left anywhere.
		Bitmap out = result.toBitmap();
		for (int x = 0; x < out.getWidth(); x++)
			for (int y = 0; y < out.getHeight(); y++)
				assertTrue(Color.red(out.getPixel(x, y)) < 200);
		// (30, 25) lies inside the first shot's patch (x 20 to 44, y 20 to 39). Finding the
		// document grey 120 there shows the area was filled from the second shot, where the patch
		// sits elsewhere on the document.
		assertEquals(Color.rgb(120, 120, 120), out.getPixel(30, 25));

		// Four corners all at (0, 0) give the second shot no document area. removeGlare then
		// returns null and leaves an error on the engine.
		assertNull(engine.removeGlare("GlareRemoverHelper", new XVrsImage(shot(10, 10, 20, 20)), corners(10, 10),
				new XVrsImage(shot(10, 10, 20, 20)), Arrays.asList(new Point(), new Point(), new Point(), new Point())));
		assertTrue(engine.getError() != null);
	}

	@Test
	public void wrongImageCountsAndUnknownImagesAreRefused() {
		// The image goes straight into the ImageArray instance, which is the store that the bridge
		// actions below read.
		String id = ImageArray.getInstance().addImage(new Image(shot(10, 10, 20, 20))).optString("imageID");
		// kenGRRemoveGlare takes an array of image IDs. With one ID it gives the generic
		// parameters reply; with two IDs, one of them unknown, it answers "Image not available".
		assertEquals("Failed to complete Action - check parameters passed", host.call("kenGRRemoveGlare", "[[\"" + id + "\"]]").payload);
		assertEquals("Image not available", host.call("kenGRRemoveGlare", "[[\"" + id + "\",\"none\"]]").payload);
		assertEquals("Image not available", host.call("kenGRGetGlareFraction", "[\"none\"]").payload);
	}
}
