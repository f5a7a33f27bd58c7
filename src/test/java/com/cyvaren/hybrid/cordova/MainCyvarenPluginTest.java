/*
 * Tests how the plugin routes actions to its modules, through a CordovaHost that is built before
 * each test and closed after it. One test sends one action of each prefix and expects the reply
 * that only that module gives. It then checks that unknown names fail with "Action Undefined",
 * even when they carry a known prefix. The other test fills three modules, destroys the activity
 * and checks that a new host finds all of them empty.
 */
package com.cyvaren.hybrid.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainCyvarenPluginTest {
	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	@Test
	public void eachPrefixReachesItsModuleAndUnknownActionsAreUndefined() throws Exception {
		// Each reply here is a module's own empty-state answer: the idle stats recorder answers
		// false, and the empty image list and the unset file path answer fixed texts.
		assertEquals("false", host.call("kutAppStatsIsRecording", "[]").payload);
		assertEquals("BACK", host.call("kloCreatePageObject", "[\"back\"]").json().getString("side"));
		assertEquals("No Images available", host.call("kedGetImageIds", "[]").payload);
		assertEquals("File Path empty", host.call("kenGetProcessedImageFilePath", "[]").payload);

		CordovaHost.Message undefined = host.call("doSomething", "[]");
		assertFalse(undefined.success);
		assertEquals("Action Undefined", undefined.payload);
		// A klo name that is no page action is not taken for one.
		assertEquals("Action Undefined", host.call("kloGetPageIdsLater", "[]").payload);
		assertEquals("Action Undefined", host.call("kutSomethingElse", "[]").payload);
	}

	@Test
	public void destroyClearsEveryModule() throws Exception {
		String file = "destroy-stats.log";
		assertTrue(host.call("kutAppStatsSetOptions", "[{\"filePath\":\"" + file + "\"}]").success);
		host.call("kutAppStatsStartRecord", "[]");
		host.call("kloCreatePageObject", "[]");
		String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
		assertTrue(host.call("kedCreateImageFromBase64", "[\"" + png + "\"]").success);

		// close runs the plugin's onDestroy. A second host is built so that the checks below read
		// whatever state outlived the first one.
		host.close();
		host = new CordovaHost();

		assertEquals("No Pages available", host.call("kloGetPageIds", "[]").payload);
		assertEquals("No Images available", host.call("kedGetImageIds", "[]").payload);
		assertEquals("false", host.call("kutAppStatsIsRecording", "[]").payload);
	}
}
