/*
 * Checks the image store behind the ked actions, both through the Cordova bridge and through
 * ImageHelper called directly. The first test creates an image from base64, reads it back as
 * base64 JPEG and as a blob, deletes it and then empties the store. The second sends unknown IDs
 * and missing arguments. The third encodes a greyscale TIFF, writes it to a file and reads it
 * back. Native graphics mode makes the Bitmap pixel reads and the encoders run real graphics code.
 */
package com.cyvaren.hybrid.cordova.ked;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.kmc.ken.engines.data.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageArrayTest {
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
	 * A 16 by 8 image whose left half (x 0 to 7) is red and whose right half is blue, so the
	 * colour at a known pixel tells the halves apart.
	 */
	private static Bitmap redAndBlue() {
		Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 8; y++)
				bitmap.setPixel(x, y, x < 8 ? Color.RED : Color.BLUE);
		return bitmap;
	}

	@Test
	public void imageObjectsThroughImageArray() throws Exception {
		String png = ImageHelper.getBase64FromBitmap(redAndBlue());
		JSONObject created = host.call("kedCreateImageFromBase64", "[\"" + png + "\"]").json();
		String id = created.getString("imageID");
		assertEquals("IMAGE_REP_BITMAP", created.getString("imageRepresentation"));
		assertEquals(16, created.getInt("imageWidth"));
		assertEquals(id, host.call("kedGetImageIds", "[]").array().getString(0));

		// The base64 reply is decoded to JPEG bytes. Pixel (2, 4) lies in the red half, and
		// because JPEG is lossy only a red channel above 200 is required.
		byte[] jpeg = Base64.decode(host.call("kedGetBase64FromImage", "[\"" + id + "\"]").payload, Base64.DEFAULT);
		Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(16, decoded.getWidth());
		assertTrue(Color.red(decoded.getPixel(2, 4)) > 200);

		CordovaHost.Message blob = host.call("kedGetBlobFromImage", "[\"" + id + "\"]");
		// The body's type mark 'A' stays in the payload, since Message strips only the s and n
		// marks. It is therefore checked and cut off before the rest is decoded as base64.
		byte[] bytes = Base64.decode(blob.payload.substring(1), Base64.DEFAULT);
		assertEquals('A', blob.payload.charAt(0));
		assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		assertEquals("FILE_BUFFERED", host.call("kedGetImageProperties", "[\"" + id + "\"]").json().getString("imageFileRep"));

		String other = host.call("kedCreateImageFromBase64", "[\"" + png + "\"]").json().getString("imageID");
		// kedDeleteImages takes a single argument, an array of IDs, hence the nested array [[id]].
		assertTrue(host.call("kedDeleteImages", new JSONArray().put(new JSONArray().put(id)).toString()).success);
		assertEquals("Image not available", host.call("kedGetImageProperties", "[\"" + id + "\"]").payload);
		// Once id is deleted, the second image is the first entry in the ID list.
		assertEquals(other, host.call("kedGetImageIds", "[]").array().getString(0));
		assertTrue(host.call("kedRemoveAllImages", "[]").success);
		assertEquals("No Images available", host.call("kedGetImageIds", "[]").payload);
	}

	@Test
	public void badParametersGetErrorReplies() {
		assertEquals("Wrong Parameters", host.call("kedCreateImageFromBase64", "[]").payload);
		assertEquals("Image not available", host.call("kedGetBase64FromImage", "[\"none\"]").payload);
		assertEquals("Image not available", host.call("kedGetBlobFromImage", "[]").payload);
		assertEquals("Action Undefined", host.call("kedSomething", "[]").payload);
	}

	@Test
	public void tiffBlobsKeepPixelsColourAndReadBackFromFile() throws Exception {
		Image image = new Image(redAndBlue());
		image.setImageMimeType(Image.ImageMimeType.MIMETYPE_TIFF);
		image.setImageOutputColor(Image.OutputColor.GRAYSCALE);
		byte[] tiff = ImageHelper.getBlobFromImage(image);
		// Encoding the same image twice gives equal bytes, which lets the file round trip below be
		// compared byte for byte.
		assertArrayEquals(tiff, ImageHelper.getBlobFromImage(image));

		File file = new File(host.controller.get().getFilesDir(), "grey.tif");
		Files.write(file.toPath(), tiff);
		Image stored = new Image();
		// The stored image is built from the file path alone, so the checks that follow cover
		// reading a TIFF back from disk.
		stored.setImageFilePath(file.getAbsolutePath());
		assertNotNull(ImageHelper.getBase64FromImage(stored));
		// After grayscale conversion, red pixel (0, 0) reads 76 and blue pixel (15, 7) reads 29.
		// These match 0.299 × 255 and 0.114 × 255 as grey levels.
		assertEquals(Color.rgb(76, 76, 76), stored.getImageBitmap().getPixel(0, 0));
		assertEquals(Color.rgb(29, 29, 29), stored.getImageBitmap().getPixel(15, 7));
		assertArrayEquals(tiff, ImageHelper.getBlobFromImage(stored));
	}
}
