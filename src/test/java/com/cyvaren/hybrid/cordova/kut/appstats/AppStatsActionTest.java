/*
 * Tests the app statistics actions through the Cordova host. Options carry a device ID, a RAM
 * threshold, a file-size threshold and a log file name. Recording wraps sessions of events that
 * can be written to that file, purged or exported. Each test gets a new host in start and closes
 * it in stop. The options helper purges right after setting the options, so each test that uses it
 * begins with an empty log file. The session helper records one session that holds one tap event.
 */
package com.cyvaren.hybrid.cordova.kut.appstats;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStatsActionTest {
	/**
	 * Created fresh in start for every test, so listeners and options do not carry between tests.
	 */
	private CordovaHost host;

	@Before
	public void start() {
		host = new CordovaHost();
	}

	@After
	public void stop() {
		host.close();
	}

	/** Sets the options on a fresh, purged file and returns that file. */
	private File options(String name, int ram, int file) throws Exception {
		// filePath is a bare name. GetOptions returns the resolved path, which the helper turns
		// into a File.
		CordovaHost.Message set = host.call("kutAppStatsSetOptions", "[{\"deviceId\":\"dev-1\",\"ramSizeThreshold\":" + ram
				+ ",\"fileSizeThreshold\":" + file + ",\"filePath\":\"" + name + "\"}]");
		assertTrue(set.toString(), set.success);
		// The purge empties the log file, so its length starts at 0.
		assertTrue(host.call("kutAppStatsPurge", "[]").success);
		return new File(host.call("kutAppStatsGetOptions", "[]").json().getString("filePath"));
	}

	/**
	 * response is placed into the JSON text as-is, so it must not contain a double quote or a
	 * backslash. "it's fine" is accepted.
	 */
	private void session(String response) {
		assertTrue(host.call("kutAppStatsStartRecord", "[]").success);
		assertTrue(host.call("kutAppStatsBeginSession", "[{\"category\":\"capture\"}]").success);
		assertTrue(host.call("kutAppStatsLogSessionEvent", "[{\"type\":\"tap\",\"response\":\"" + response + "\"}]").success);
		assertTrue(host.call("kutAppStatsEndSession", "[{\"success\":true,\"description\":\"done\"}]").success);
	}

	private String export(String name, String format) throws Exception {
		// The export takes a relative name and is read back from the app's files directory, which
		// is where that name resolves.
		CordovaHost.Message reply = host.call("kutAppStatsExport", "[{\"filePath\":\"" + name + "\",\"format\":\"" + format + "\"}]");
		assertTrue(reply.toString(), reply.success);
		assertEquals("KMC_SUCCESS", reply.json().getString("ErrorInfo"));
		return new String(Files.readAllBytes(new File(host.controller.get().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void optionsRecordingWriteAndPurge() throws Exception {
		// The thresholds are high enough that this session raises no threshold event.
		File file = options("stats-options.log", 100000, 1000000);
		JSONObject got = host.call("kutAppStatsGetOptions", "[]").json();
		assertEquals("dev-1", got.getString("deviceId"));
		assertEquals(100000, got.getInt("ramSizeThreshold"));
		assertEquals(1000000, got.getInt("fileSizeThreshold"));
		assertEquals("stats-options.log", file.getName());

		session("ok");
		assertEquals("true", host.call("kutAppStatsIsRecording", "[]").payload);
		// Before WriteToFile runs, the recorded session stays out of the file, so its length is
		// still 0.
		assertEquals(0, file.length());
		assertTrue(host.call("kutAppStatsWriteToFile", "[]").success);
		List<String> lines = Files.readAllLines(file.toPath());
		// The file holds three lines, and the tap event is the middle one.
		assertEquals(3, lines.size());
		assertEquals("tap", new JSONObject(lines.get(1)).getString("type"));

		// The purge empties the file again while recording is still on. StopRecord then turns
		// recording off.
		assertTrue(host.call("kutAppStatsPurge", "[]").success);
		assertEquals(0, file.length());
		assertTrue(host.call("kutAppStatsStopRecord", "[]").success);
		assertEquals("false", host.call("kutAppStatsIsRecording", "[]").payload);
	}

	@Test
	public void exportWritesEachFormatWithItsEvents() throws Exception {
		options("stats-export.log", 100000, 1000000);
		session("it's fine");
		// After the first export, this listener gets STARTED and then COMPLETED at 100 percent.
		// keepCallback stays true, so the listener lasts past that export.
		String listener = host.exec("kutAppStatsAddAppStatsExportListener", "[]");
		assertEquals("eventRegistered", host.await(listener).json().getString("eventType"));

		JSONObject json = new JSONObject(export("export.json", "EXP_FORMAT_JSON"));
		JSONObject session = json.getJSONArray("sessions").getJSONObject(0);
		assertEquals("capture", session.getString("category"));
		assertTrue(session.getBoolean("success"));
		assertEquals("it's fine", session.getJSONArray("events").getJSONObject(0).getString("response"));
		CordovaHost.Message started = host.await(listener), completed = host.await(listener);
		assertEquals("STARTED", started.json().getString("status"));
		assertEquals("COMPLETED", completed.json().getString("status"));
		assertEquals(100, completed.json().getInt("percentComplete"));
		assertTrue(completed.keepCallback);

		// The SQL Server output doubles the quote, turning it's into it''s inside the N'…'
		// literal.
		String sql = export("export.sql", "EXP_FORMAT_SQL_SERVER");
		assertTrue(sql.contains("CREATE TABLE AppStatsSession"));
		assertTrue(sql.contains("EXEC sp_executesql N'INSERT INTO AppStatsSessionEvent"));
		assertTrue(sql.contains("@Response = N'it''s fine'"));

		// The app-defined format writes one JSON record per line. There are three records, and the
		// last is sessionEnd.
		String[] records = export("export.txt", "EXP_FORMAT_APP_DEFINED").split("\n");
		assertEquals(3, records.length);
		assertEquals("sessionEnd", new JSONObject(records[2]).getString("record"));
	}

	@Test
	public void exportFormatIsTheFirstNameContainingTheGivenText() throws Exception {
		options("stats-format.log", 100000, 1000000);
		session("ok");
		assertTrue(export("f1", "").startsWith("{"));
		assertTrue(export("f2", "FORMAT").startsWith("{"));
		assertTrue(export("f3", "SQL").startsWith("IF OBJECT_ID"));
		assertTrue(export("f4", "sql").startsWith("{\"record\""));
	}

	@Test
	public void sessionsRaiseThresholdAndWriteFileEvents() throws Exception {
		// Thresholds of 1 byte are crossed by the first BeginSession, which triggers both the RAM
		// and the file events.
		File file = options("stats-threshold.log", 1, 1);
		String threshold = host.exec("kutAppStatsAddAppThresholdListener", "[]");
		String write = host.exec("kutAppStatsAddAppStatsWriteFileListener", "[]");
		assertEquals("eventRegistered", host.await(threshold).json().getString("eventType"));
		assertEquals("eventRegistered", host.await(write).json().getString("eventType"));
		assertTrue(host.call("kutAppStatsStartRecord", "[]").success);
		assertTrue(host.call("kutAppStatsBeginSession", "[{\"category\":\"capture\"}]").success);

		// The order is RAM threshold, write started, write completed, then file threshold. The RAM
		// event's size equals the written file's length.
		JSONObject ram = host.await(threshold).json();
		assertEquals("RAM_THRESHOLD_REACHED", ram.getString("status"));
		assertEquals("WRITE_STATUS_STARTED", host.await(write).json().getString("status"));
		JSONObject written = host.await(write).json();
		assertEquals("WRITE_STATUS_COMPLETED", written.getString("status"));
		assertEquals(100, written.getInt("percentComplete"));
		JSONObject full = host.await(threshold).json();
		assertEquals("FILE_THRESHOLD_REACHED", full.getString("status"));
		assertEquals(file.length(), full.getLong("size"));
		assertEquals(ram.getLong("size"), file.length());
	}

	@Test
	public void thresholdEventsOnlyWhenAThresholdIsReached() throws Exception {
		options("stats-below.log", 100000, 100000);
		String threshold = host.exec("kutAppStatsAddAppThresholdListener", "[]");
		// Consumes the listener's eventRegistered reply, so the later empty polls only concern
		// threshold events.
		host.await(threshold);
		session("ok");
		assertTrue(host.poll().isEmpty());

		// The options are set again and purged, with only the RAM threshold lowered to 1.
		options("stats-ram.log", 1, 100000);
		assertTrue(host.call("kutAppStatsBeginSession", "[{\"category\":\"capture\"}]").success);
		assertEquals("RAM_THRESHOLD_REACHED", host.await(threshold).json().getString("status"));
		assertTrue(host.poll().isEmpty());

		// The reply is not checked. Only the empty poll that follows matters.
		host.call("kutAppStatsRemoveAppStatsThresholdListener", "[]");
		assertTrue(host.call("kutAppStatsBeginSession", "[{\"category\":\"capture\"}]").success);
		assertTrue(host.poll().isEmpty());
	}

	@Test
	public void badParametersGetErrorReplies() throws Exception {
		// These calls come before any options are set. A string in place of an object, and an
		// export with no filePath or no arguments, get "Wrong Parameters". A directory that does
		// not exist gets "File path is Invalid".
		assertEquals("Wrong Parameters", host.call("kutAppStatsSetOptions", "[\"stats.log\"]").payload);
		assertEquals("Wrong Parameters", host.call("kutAppStatsExport", "[{\"format\":\"EXP_FORMAT_JSON\"}]").payload);
		assertEquals("Wrong Parameters", host.call("kutAppStatsExport", "[]").payload);
		assertEquals("File path is Invalid", host.call("kutAppStatsExport", "[{\"filePath\":\"/no/such/dir/x.json\"}]").payload);

		options("stats-errors.log", 100000, 100000);
		assertTrue(host.call("kutAppStatsStartRecord", "[]").success);
		// Logging an event while recording, but before BeginSession, fails with the
		// no-open-session message.
		CordovaHost.Message noSession = host.call("kutAppStatsLogSessionEvent", "[{\"type\":\"tap\"}]");
		assertFalse(noSession.success);
		assertTrue(noSession.payload, noSession.payload.contains("No AppStatistics session is open"));
		CordovaHost.Message noArgs = host.call("kutAppStatsBeginSession", "[]");
		assertFalse(noArgs.success);
		// With no arguments, the JSONException's text comes back as the reply payload.
		assertTrue(noArgs.payload, noArgs.payload.startsWith("org.json.JSONException"));
	}
}
