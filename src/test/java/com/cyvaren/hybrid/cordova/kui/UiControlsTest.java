package com.cyvaren.hybrid.cordova.kui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaren.hybrid.cordova.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiControlsTest {

	@Test
	public void kuiActionsReachTheirModule() {
		CordovaHost host = new CordovaHost();

		// kuiDC goes to the document experience, which answers its own error with nothing bound.
		CordovaHost.Message reply = host.call("kuiDCTakePicture", "[]");
		assertFalse(reply.success);
		assertEquals("No Document Capture Experience class found", reply.payload);

		// Any other kui action goes to the image capture view, which builds a view and its ID.
		reply = host.call("kuiGetImageCaptureControlID", "[]");
		assertTrue(reply.success);
		assertTrue(reply.payload, reply.payload.matches("[1-9][0-9]{3}"));
		host.close();
	}
}
