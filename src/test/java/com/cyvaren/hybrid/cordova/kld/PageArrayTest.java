/*
 * Drives the page actions through a CordovaHost: creating pages by side, adding and removing
 * images made from base64, reading and setting properties, listing and deleting pages, and the
 * error replies for bad input. Pages and images live in the host and are addressed by the IDs the
 * create calls return, so each test starts with a fresh host and no pages.
 */
package com.cyvaren.hybrid.cordova.kld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaren.hybrid.cordova.CordovaHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageArrayTest {
	/**
	 * Base64 image data passed to kedCreateImageFromBase64 only to obtain a valid imageID.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	private String page(String side) throws Exception {
		// Creates a page with the given side text and returns the pageID from the reply.
		return host.call("kloCreatePageObject", "[\"" + side + "\"]").json().getString("pageID");
	}

	private String pageAndImage(String pageID, String imageID) {
		// Builds the one-object argument array that the image add and remove actions take.
		return "[{\"pageID\":\"" + pageID + "\",\"imageID\":\"" + imageID + "\"}]";
	}

	@Test
	public void pageObjectsThroughLogistics() throws Exception {
		String pageID = page("FRONT");
		String imageID = host.call("kedCreateImageFromBase64", "[\"" + PNG + "\"]").json().getString("imageID");

		JSONObject withImage = host.call("kloAddImageToPage", pageAndImage(pageID, imageID)).json();
		assertEquals(imageID, withImage.getJSONArray("images").getJSONObject(0).getString("imageID"));
		// The first image added becomes the current one, at index 0.
		assertEquals(0, withImage.getInt("currentImageIndex"));

		// Lower-case "back" is accepted and read back as BACK below.
		assertTrue(host.call("kloSetPageProperties", "[{\"pageID\":\"" + pageID + "\",\"side\":\"back\"}]").success);
		JSONObject props = host.call("kloGetPageProperties", "[\"" + pageID + "\"]").json();
		assertEquals("BACK", props.getString("side"));
		assertEquals(1, props.getJSONArray("images").length());

		// Removing returns the page JSON again, now with an empty images array.
		assertEquals(0, host.call("kloRemoveImageFromPage", pageAndImage(pageID, imageID)).json().getJSONArray("images").length());

		String second = page("");
		// Both pageID and second exist at this point.
		assertEquals(2, host.call("kloGetPageIds", "[]").array().length());
		// An unknown ID in the list is skipped rather than failing the delete.
		assertTrue(host.call("kloDeletePages", "[[\"" + pageID + "\",\"unknown\"]]").success);
		assertEquals(second, host.call("kloGetPageIds", "[]").array().getString(0));
		assertTrue(host.call("kloRemoveAllPages", "[]").success);
		// With no pages left, GetPageIds answers with an error text rather than an empty array.
		assertEquals("No Pages available", host.call("kloGetPageIds", "[]").payload);
	}

	@Test
	public void sideIsParsedWithoutCaseAndOtherTextsKeepFront() throws Exception {
		String pageID = page("back");
		assertEquals("BACK", host.call("kloGetPageProperties", "[\"" + pageID + "\"]").json().getString("side"));
		// An empty or unrecognised side falls back to FRONT when a page is created.
		assertEquals("FRONT", host.call("kloGetPageProperties", "[\"" + page("") + "\"]").json().getString("side"));
		assertEquals("FRONT", host.call("kloGetPageProperties", "[\"" + page("sideways") + "\"]").json().getString("side"));

		host.call("kloSetPageProperties", "[{\"pageID\":\"" + pageID + "\",\"side\":\"upside\"}]");
		// Setting an unrecognised side keeps the page's existing BACK instead of resetting it to
		// FRONT.
		assertEquals("BACK", host.call("kloGetPageProperties", "[\"" + pageID + "\"]").json().getString("side"));
		// An unknown page with no side is left alone; with a side it is an error.
		assertTrue(host.call("kloSetPageProperties", "[{\"pageID\":\"none\",\"side\":\"\"}]").success);
		assertFalse(host.call("kloSetPageProperties", "[{\"pageID\":\"none\",\"side\":\"BACK\"}]").success);
	}

	@Test
	public void badParametersGetErrorReplies() throws Exception {
		String pageID = page("FRONT");
		assertEquals("Wrong Parameters", host.call("kloAddImageToPage", "[]").payload);
		assertEquals("Wrong Parameters", host.call("kloGetPageProperties", "[]").payload);
		// An unknown page ID fails with a reply whose text names NullPointerException.
		assertTrue(host.call("kloAddImageToPage", pageAndImage("none", "x")).payload.contains("NullPointerException"));
		// An unknown image is refused, and the page keeps working.
		CordovaHost.Message unknownImage = host.call("kloAddImageToPage", pageAndImage(pageID, "no-such-image"));
		assertFalse(unknownImage.success);
		assertTrue(unknownImage.payload, unknownImage.payload.contains("Illegal argument"));
		// The failed add leaves the page with no images.
		assertEquals(0, host.call("kloGetPageProperties", "[\"" + pageID + "\"]").json().getJSONArray("images").length());
		// DeletePages expects an array of IDs; a bare string fails.
		assertFalse(host.call("kloDeletePages", "[\"" + pageID + "\"]").success);
	}
}
