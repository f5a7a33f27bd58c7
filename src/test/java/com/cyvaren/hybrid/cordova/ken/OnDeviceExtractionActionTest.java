/*
 * Robolectric tests of on-device extraction: a PDF417 AAMVA barcode is drawn on a white card and
 * registered in ImageArray, then extracted through CordovaHost with a project from a local zip
 * bundle or a ProjectServer cache. The two-step actions first reply eventRegistered under a
 * callback id and then send their result under the same id; event wraps that pattern. Project
 * providers must be configured with kenLocalProjectProvider, or with kenBundleCacheProvider,
 * kenServerProjectProvider and kenServerProjectProviderUseCacheProvider in that order, before
 * extraction or build-info queries.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import projectserver.ProjectServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnDeviceExtractionActionTest {
	/**
	 * Project data served by ProjectServer or zipped into a bundle for the local provider.
	 */
	private static final File DATA = new File("stubs/servers/projectserver/data");
	/**
	 * Left without its closing brace so callers can append either "}" or a provider field before
	 * closing the object.
	 */
	private static final String USDL = "{\"projectName\":\"CombinedIDs\",\"variantName\":\"USDL\",\"version\":\"1.10\"";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	/** A white card with the PDF417 barcode of a driving licence's AAMVA data. */
	private static String idImage() throws Exception {
		String subfile = "DLDAQD1234567\nDCSDOE\nDACJANE\nDBB01021990\nDCFNOTNAMED\r";
		String header = "@\n\u001e\rANSI 636000090001";
		// The offset counts the header (21 characters), "DL" (2) and the eight offset and length
		// digits, so it is 31 and points at the subfile; the subfile is 53 characters, giving
		// DL00310053.
		String text = header + "DL" + String.format("%04d%04d", header.length() + 10, subfile.length()) + subfile;
		BitMatrix matrix = new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 400, 120);
		// A 40-pixel white margin on every side gives the barcode a quiet zone for the reader.
		Bitmap card = Bitmap.createBitmap(matrix.getWidth() + 80, matrix.getHeight() + 80, Bitmap.Config.ARGB_8888);
		card.eraseColor(Color.WHITE);
		for (int x = 0; x < matrix.getWidth(); x++)
			for (int y = 0; y < matrix.getHeight(); y++)
				if (matrix.get(x, y))
					card.setPixel(x + 40, y + 40, Color.BLACK);
		// Returns the imageID under which ImageArray holds the card, which is what kenODEExtract
		// takes.
		return ImageArray.getInstance().addImage(new Image(card)).getString("imageID");
	}

	/** Sends a two-step action: checks eventRegistered, returns the final reply. */
	private CordovaHost.Message event(String action, String args) throws Exception {
		String id = host.exec(action, args);
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		return host.await(id);
	}

	@Test
	public void extractsTheFieldsOfAnIdBarcodeWithTheCachedVariant() throws Exception {
		File bundle = temp.newFile("projects.zip");
		Files.write(bundle.toPath(), ProjectServer.zip(DATA));
		// The local provider reads projects from the zip path given as its only argument.
		assertTrue(host.call("kenLocalProjectProvider", "[\"" + bundle + "\"]").success);
		JSONObject reply = event("kenODEExtract", "[\"" + idImage() + "\"," + USDL + ",\"provider\":\"Local\"}]").json();
		assertEquals("eventRaised", reply.getString("eventType"));
		JSONArray fields = reply.getJSONObject("extractionResults").getJSONArray("fields");
		// named as the variant's Fields.json says; DCF is not among them
		assertEquals(4, fields.length());
		assertEquals("LicenseNumber", fields.getJSONObject(0).getString("fieldName"));
		assertEquals("D1234567", fields.getJSONObject(0).getString("fieldValue"));
		assertEquals("LastName", fields.getJSONObject(1).getString("fieldName"));
		assertEquals("JANE", fields.getJSONObject(2).getString("fieldValue"));
		// The fourth field's location must span a real region of the barcode, more than 100 pixels
		// wide.
		assertTrue(fields.getJSONObject(3).getJSONObject("fieldLocation").getInt("width") > 100);
	}

	@Test
	public void reportsTheModelBuildInfoOfWhatIsCached() throws Exception {
		// Port 0 lets the server take a free port, which url reports.
		try (ProjectServer server = new ProjectServer(DATA, 0)) {
			assertTrue(host.call("kenBundleCacheProvider", "[\"" + temp.newFolder("cache") + "\"]").success);
			assertTrue(host.call("kenServerProjectProvider", "[\"" + server.url() + "\"]").success);
			assertTrue(host.call("kenServerProjectProviderUseCacheProvider", "[]").success);
			// Before any project has been fetched into the cache, the build-info query answers
			// with this text instead of failing.
			assertEquals("No project is cached", host.call("kenODEGetLatestCachedModelDataBuildInfo", "[]").payload);
			// Fetching the project through the server provider fills the bundle cache the next
			// query reads.
			event("kenServerProjectProviderGetProject", "[" + USDL + "}]");
			assertEquals("CombinedIDs model data 1.10, build 2026-11-20", host.call("kenODEGetLatestCachedModelDataBuildInfo", "[]").payload);
		}
	}

	@Test
	public void nothingCachedAndUnknownImagesAreRefused() throws Exception {
		// A local provider with no bundle has no project, so the extraction below fails.
		assertTrue(host.call("kenLocalProjectProvider", "[]").success);
		CordovaHost.Message reply = event("kenODEExtract", "[\"" + idImage() + "\"," + USDL + ",\"provider\":\"Local\"}]");
		assertFalse(reply.success);
		assertTrue(reply.payload, reply.payload.contains("not available"));
		// An unknown image id is refused on the call itself, before any eventRegistered reply.
		assertEquals("Image not available", host.call("kenODEExtract", "[\"none\"," + USDL + "}]").payload);
	}
}
