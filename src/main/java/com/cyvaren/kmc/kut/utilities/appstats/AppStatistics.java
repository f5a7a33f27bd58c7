/*
 * Keeps one process-wide AppStatistics whose public methods, apart from the listener ones, are
 * synchronized on it, so recording, flushing, purging and exporting never interleave. Calls must
 * go initAppStats, then startRecord, then beginSession before logSessionEvent or endSession; while
 * recording is off, the three session calls return at once and do nothing. Records go from the
 * session calls through record into RAM, then through writeToFile to the file, and export reads
 * them back and regroups them per session as JSON or SQL Server script. Listeners sit in
 * copy-on-write lists, so adding or removing them needs no lock.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the app's sessions and session events while recording is on. Records are kept in RAM
 * until they reach the RAM threshold, then appended to the file given to initAppStats, one JSON
 * object a line (a "session", "event" or "sessionEnd" record). export writes everything recorded
 * (file and RAM) in the chosen format.
 */
public class AppStatistics {

	/**
	 * JSON: one object with the sessions and their events. SQL_SERVER: parameterised INSERT
	 * statements (sp_executesql) for the AppStatsSession and AppStatsSessionEvent tables, after
	 * the statements that create them. APP_DEFINED: the records as stored, one JSON object a line,
	 * for the app to read in its own way.
	 */
	public enum AppStatsExportFormat {
		EXP_FORMAT_JSON,
		EXP_FORMAT_SQL_SERVER,
		EXP_FORMAT_APP_DEFINED
	}

	/**
	 * Created lazily by getInstance and never reset, so settings and recorded data last as long as
	 * the process.
	 */
	private static AppStatistics instance;

	private String deviceId;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; writeToFile compares the file length against it after
	 * each flush.
	 */
	private int fileSizeThreshold = 10 * 1024 * 1024;
	/**
	 * 100 * 1024 = 102,400 bytes; record compares ramSize against it after each new record.
	 */
	private int ramSizeThreshold = 100 * 1024;
	private String fileName;
	private boolean recording;
	/**
	 * The session that new events attach to; beginSession sets it, endSession clears it, and it is
	 * null while no session is open.
	 */
	private String sessionId;
	/**
	 * Serialized JSON lines not yet appended to the file, in recording order.
	 */
	private final List<String> ramRecords = new ArrayList<String>();
	/**
	 * UTF-8 byte count of ramRecords plus one newline per record, which is exactly what
	 * writeToFile will append.
	 */
	private long ramSize;
	/**
	 * Copy-on-write lists let the add and remove methods skip the lock, and let a listener remove
	 * itself while an event is being delivered, because iteration runs over a snapshot.
	 */
	private final CopyOnWriteArrayList<AppStatsExportListener> exportListeners = new CopyOnWriteArrayList<AppStatsExportListener>();
	private final CopyOnWriteArrayList<AppStatsWriteFileListener> writeFileListeners = new CopyOnWriteArrayList<AppStatsWriteFileListener>();
	private final CopyOnWriteArrayList<AppstatsThresholdReachedListener> thresholdListeners = new CopyOnWriteArrayList<AppstatsThresholdReachedListener>();

	/**
	 * Static synchronized, so it locks the class, not the instance that the other methods lock on.
	 */
	public static synchronized AppStatistics getInstance() {
		if (instance == null)
			instance = new AppStatistics();
		return instance;
	}

	public synchronized String getDeviceId() {
		return deviceId;
	}

	public synchronized void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/** In bytes. */
	public synchronized int getFileSizeThreshold() {
		return fileSizeThreshold;
	}

	public synchronized void setFileSizeThreshold(int fileSizeThreshold) {
		this.fileSizeThreshold = fileSizeThreshold;
	}

	/** In bytes. */
	public synchronized int getRamSizeThreshold() {
		return ramSizeThreshold;
	}

	/**
	 * Not checked: a value of 0 or less makes every record reach the threshold and be flushed at
	 * once.
	 */
	public synchronized void setRamSizeThreshold(int ramSizeThreshold) {
		this.ramSizeThreshold = ramSizeThreshold;
	}

	/**
	 * Makes filePath (a bare name lies in the app's files directory) the file that recorded data is
	 * written to; it is created when missing.
	 */
	public synchronized void initAppStats(String filePath) {
		File file = new File(filePath);
		// A relative path is resolved against getFilesDir only when a context is set; otherwise it
		// stays relative to the process working directory.
		if (!file.isAbsolute() && AppContextProvider.getContext() != null)
			file = new File(AppContextProvider.getContext().getFilesDir(), filePath);
		try {
			// An existing file is kept as it is, so records from earlier runs stay in it and
			// appear in later exports.
			if (!file.exists() && !file.createNewFile())
				throw new IOException("cannot create " + file);
		} catch (IOException e) {
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR, e);
		}
		// Stored absolute, so later writes no longer depend on the context.
		fileName = file.getAbsolutePath();
	}

	public synchronized String getFileName() {
		return fileName;
	}

	public synchronized boolean isRecording() {
		return recording;
	}

	public synchronized void startRecord() {
		if (fileName == null)
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_NOT_INITIALIZED);
		recording = true;
	}

	public synchronized void stopRecord() {
		// Records still in RAM stay there; they reach the file only on a later writeToFile, and
		// export includes them either way.
		recording = false;
	}

	/**
	 * Appends the records held in RAM to the file and empties RAM, raising the write-file events,
	 * then the file threshold event when the file has reached it.
	 */
	public synchronized void writeToFile() {
		if (fileName == null)
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_NOT_INITIALIZED);
		// STARTED is raised even when RAM is empty; an empty flush still raises COMPLETED and
		// still checks the file threshold.
		writeFileEvent(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_STARTED, ErrorInfo.KMC_SUCCESS, 0);
		// Append mode keeps the earlier lines; each record gets a trailing newline, matching the 1
		// that record counts per line.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(fileName, true), StandardCharsets.UTF_8)) {
			for (String record : ramRecords)
				out.write(record + "\n");
		} catch (IOException e) {
			// RAM is not cleared on failure, so the records stay for a later attempt; FAILED is
			// raised before the exception propagates.
			writeFileEvent(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_FAILED, ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR, 0);
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR, e);
		}
		// Cleared only after the writer has closed without error.
		ramRecords.clear();
		ramSize = 0;
		writeFileEvent(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_COMPLETED, ErrorInfo.KMC_SUCCESS, 100);
		// The threshold event only reports and does not shrink the file: with the default, a file
		// of 10,485,760 bytes raises FILE_THRESHOLD_REACHED on this flush and on every later one.
		long fileSize = new File(fileName).length();
		if (fileSize >= fileSizeThreshold)
			thresholdEvent(AppStatsThresholdReachedEvent.ThresholdType.FILE_THRESHOLD_REACHED, fileSize);
	}

	/** Drops everything recorded, in RAM and in the file. */
	public synchronized void purge() {
		ramRecords.clear();
		ramSize = 0;
		if (fileName != null) {
			try {
				// Opening without append truncates the file to zero bytes; the file itself
				// remains, so fileName stays usable.
				new FileOutputStream(fileName).close();
			} catch (IOException e) {
				throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR, e);
			}
		}
	}

	/**
	 * Writes everything recorded to filePath in the given format, raising the export events.
	 */
	public synchronized ErrorInfo export(String filePath, AppStatsExportFormat format) {
		exportEvent(AppStatsExportListener.ExportStatus.STARTED, ErrorInfo.KMC_SUCCESS, 0);
		try {
			List<String> records = new ArrayList<String>();
			// A missing file, or no initAppStats at all, is skipped, and the export then holds the
			// RAM records alone.
			if (fileName != null && new File(fileName).exists())
				records.addAll(Files.readAllLines(new File(fileName).toPath(), StandardCharsets.UTF_8));
			// RAM records come after the file records, which keeps recording order, since RAM
			// holds only what came after the last flush.
			records.addAll(ramRecords);
			String text;
			if (format == AppStatsExportFormat.EXP_FORMAT_APP_DEFINED) {
				StringBuilder sb = new StringBuilder();
				for (String record : records)
					sb.append(record).append('\n');
				text = sb.toString();
			} else {
				Map<String, JSONObject> sessions = sessions(records);
				text = format == AppStatsExportFormat.EXP_FORMAT_JSON ? toJson(sessions) : toSqlServer(sessions);
			}
			// Overwrites filePath. An I/O error or a stored line without sessionId or record ends
			// in FAILED and a returned KMC_UT_APPSTATS_FILE_ERROR, not an exception.
			Files.write(new File(filePath).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			exportEvent(AppStatsExportListener.ExportStatus.FAILED, ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR, 0);
			return ErrorInfo.KMC_UT_APPSTATS_FILE_ERROR;
		}
		exportEvent(AppStatsExportListener.ExportStatus.COMPLETED, ErrorInfo.KMC_SUCCESS, 100);
		return ErrorInfo.KMC_SUCCESS;
	}

	/** Opens the session that later events belong to (while recording). */
	public synchronized void beginSession(String sessionId, String category) {
		// No session id is set while recording is off, so logSessionEvent after a later
		// startRecord throws KMC_UT_APPSTATS_NO_SESSION until beginSession is called again.
		if (!recording)
			return;
		// A second beginSession without endSession replaces the id, and the earlier session never
		// gets an end record.
		this.sessionId = sessionId;
		record(new String[] {"record", "session", "sessionId", sessionId, "deviceId", deviceId, "category", category});
	}

	public synchronized void logSessionEvent(AppStatsSessionEvent event) {
		if (!recording)
			return;
		if (sessionId == null)
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_NO_SESSION);
		// putOpt in record drops null values, so a null type or response is absent from the line
		// rather than stored.
		record(new String[] {"record", "event", "sessionId", sessionId, "type", event.getType(), "response", event.getResponse()});
	}

	public synchronized void endSession(boolean success, String description) {
		if (!recording)
			return;
		if (sessionId == null)
			throw new KmcRuntimeException(ErrorInfo.KMC_UT_APPSTATS_NO_SESSION);
		record(new String[] {"record", "sessionEnd", "sessionId", sessionId, "success", String.valueOf(success), "description", description});
		// Cleared after the end record is kept, so further events need a new beginSession.
		sessionId = null;
	}

	public void addAppStatsExportListener(AppStatsExportListener listener) {
		// addIfAbsent makes a repeated add a no-op, so each listener is called once per event.
		exportListeners.addIfAbsent(listener);
	}

	public void removeAppStatsExportListener(AppStatsExportListener listener) {
		exportListeners.remove(listener);
	}

	public void addAppStatsWriteFileListener(AppStatsWriteFileListener listener) {
		writeFileListeners.addIfAbsent(listener);
	}

	public void removeAppStatsWriteFileListener(AppStatsWriteFileListener listener) {
		writeFileListeners.remove(listener);
	}

	public void addAppThresholdListener(AppstatsThresholdReachedListener listener) {
		thresholdListeners.addIfAbsent(listener);
	}

	public void removeAppStatsThresholdListener(AppstatsThresholdReachedListener listener) {
		thresholdListeners.remove(listener);
	}

	/**
	 * Keeps one record (key/value pairs plus the time) in RAM; at the RAM threshold the threshold
	 * event is raised and RAM is written to the file.
	 */
	private void record(String[] pairs) {
		JSONObject obj = new JSONObject();
		try {
			// Reads the array two entries at a time as key and value; putOpt skips any pair whose
			// value is null.
			for (int i = 0; i < pairs.length; i += 2)
				obj.putOpt(pairs[i], pairs[i + 1]);
			// Every line gets a UTC time in the format built by utc, whatever its kind.
			obj.put("time", utc(new Date()));
		} catch (JSONException e) {
			throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
		}
		String line = obj.toString();
		ramRecords.add(line);
		// The +1 counts the newline that writeToFile adds: a 199-byte line adds 200 bytes.
		ramSize += line.getBytes(StandardCharsets.UTF_8).length + 1;
		// With the default, the record that lifts ramSize to 102,400 or more triggers the flush.
		// The RAM event is raised before writeToFile, so listeners see the size before the flush,
		// and writeToFile then empties RAM.
		if (ramSize >= ramSizeThreshold) {
			thresholdEvent(AppStatsThresholdReachedEvent.ThresholdType.RAM_THRESHOLD_REACHED, ramSize);
			writeToFile();
		}
	}

	private static String utc(Date date) {
		// Locale.US keeps ASCII digits whatever the device locale, and the UTC zone keeps times
		// from different devices comparable.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/** Groups the records by session: {sessionId, deviceId?, category?, startTime?, endTime?, success?, description?, events:[{type, response, time}]}. */
	private static Map<String, JSONObject> sessions(List<String> records) throws JSONException {
		// LinkedHashMap keeps the sessions in the order of their first record.
		Map<String, JSONObject> sessions = new LinkedHashMap<String, JSONObject>();
		for (String line : records) {
			// Skips blank lines, such as one left by a trailing newline.
			if (line.trim().isEmpty())
				continue;
			JSONObject record = new JSONObject(line);
			String id = record.getString("sessionId");
			JSONObject session = sessions.get(id);
			// Created on the first record seen for the id, of whatever kind, so an event that
			// comes before any session record still gets an entry, just without startTime.
			if (session == null) {
				session = new JSONObject().put("sessionId", id).put("events", new JSONArray());
				sessions.put(id, session);
			}
			// Any kind other than session or event is taken as a sessionEnd.
			String kind = record.getString("record");
			if (kind.equals("session")) {
				session.putOpt("deviceId", record.opt("deviceId"));
				session.putOpt("category", record.opt("category"));
				session.put("startTime", record.get("time"));
			} else if (kind.equals("event")) {
				session.getJSONArray("events").put(new JSONObject().putOpt("type", record.opt("type"))
						.putOpt("response", record.opt("response")).put("time", record.get("time")));
			} else {
				session.put("endTime", record.get("time"));
				// success is stored as text; parseBoolean turns "true", in any case, into true and
				// anything else into false, so JSON gets a boolean and SQL a bit.
				session.put("success", Boolean.parseBoolean(record.getString("success")));
				session.putOpt("description", record.opt("description"));
			}
		}
		return sessions;
	}

	private String toJson(Map<String, JSONObject> sessions) throws JSONException {
		// Indented by 2. The top-level deviceId is the current value, not the one stored with each
		// session.
		return new JSONObject().putOpt("deviceId", deviceId).put("sessions", new JSONArray(sessions.values())).toString(2);
	}

	/**
	 * Each table is created only when OBJECT_ID finds no user table of that name, so the script
	 * also runs against a database that already has them.
	 */
	private static final String SQL_TABLES =
			"IF OBJECT_ID(N'AppStatsSession', N'U') IS NULL CREATE TABLE AppStatsSession (SessionId nvarchar(64) PRIMARY KEY,"
			+ " DeviceId nvarchar(256), Category nvarchar(max), StartTime datetime2, EndTime datetime2, Success bit, Description nvarchar(max));\n"
			+ "IF OBJECT_ID(N'AppStatsSessionEvent', N'U') IS NULL CREATE TABLE AppStatsSessionEvent (SessionId nvarchar(64),"
			+ " EventType nvarchar(max), Response nvarchar(max), EventTime datetime2);\n";

	private static String toSqlServer(Map<String, JSONObject> sessions) throws JSONException {
		StringBuilder sb = new StringBuilder(SQL_TABLES);
		for (JSONObject s : sessions.values()) {
			// Quoted once and reused in every event row of this session.
			String id = sqlValue(s.opt("sessionId"));
			sb.append("EXEC sp_executesql N'INSERT INTO AppStatsSession (SessionId, DeviceId, Category, StartTime, EndTime, Success, Description)"
					+ " VALUES (@SessionId, @DeviceId, @Category, @StartTime, @EndTime, @Success, @Description)',"
					+ " N'@SessionId nvarchar(64), @DeviceId nvarchar(256), @Category nvarchar(max), @StartTime datetime2, @EndTime datetime2,"
					+ " @Success bit, @Description nvarchar(max)', @SessionId = ").append(id)
					.append(", @DeviceId = ").append(sqlValue(s.opt("deviceId")))
					.append(", @Category = ").append(sqlValue(s.opt("category")))
					.append(", @StartTime = ").append(sqlValue(s.opt("startTime")))
					.append(", @EndTime = ").append(sqlValue(s.opt("endTime")))
					.append(", @Success = ").append(sqlValue(s.opt("success")))
					.append(", @Description = ").append(sqlValue(s.opt("description"))).append(";\n");
			JSONArray events = s.getJSONArray("events");
			for (int i = 0; i < events.length(); i++) {
				JSONObject e = events.getJSONObject(i);
				sb.append("EXEC sp_executesql N'INSERT INTO AppStatsSessionEvent (SessionId, EventType, Response, EventTime)"
						+ " VALUES (@SessionId, @EventType, @Response, @EventTime)',"
						+ " N'@SessionId nvarchar(64), @EventType nvarchar(max), @Response nvarchar(max), @EventTime datetime2', @SessionId = ")
						.append(id)
						.append(", @EventType = ").append(sqlValue(e.opt("type")))
						.append(", @Response = ").append(sqlValue(e.opt("response")))
						.append(", @EventTime = ").append(sqlValue(e.opt("time"))).append(";\n");
			}
		}
		return sb.toString();
	}

	/** A parameter value: NULL, a bit, or a Unicode string literal with its quotes doubled. */
	private static String sqlValue(Object value) {
		// A value absent from the session object becomes SQL NULL.
		if (value == null)
			return "NULL";
		if (value instanceof Boolean)
			return ((Boolean) value) ? "1" : "0";
		// Doubling quotes turns it's into N'it''s'; times go in as strings for SQL Server to
		// convert to datetime2.
		return "N'" + value.toString().replace("'", "''") + "'";
	}

	private void writeFileEvent(AppStatsWriteFileListener.WriteFileStatus status, ErrorInfo errorInfo, double percent) {
		// Listeners run on the calling thread while the lock is held; a listener that throws stops
		// delivery and propagates out of the calling method.
		for (AppStatsWriteFileListener listener : writeFileListeners)
			listener.writeFileStatusEvent(new AppStatsWritetoFileEvent(status, errorInfo, percent));
	}

	private void exportEvent(AppStatsExportListener.ExportStatus status, ErrorInfo errorInfo, double percent) {
		for (AppStatsExportListener listener : exportListeners)
			listener.exportStatusEvent(new AppStatsExportEvent(status, errorInfo, percent));
	}

	/**
	 * Called from record and writeToFile, both under the instance lock.
	 */
	private void thresholdEvent(AppStatsThresholdReachedEvent.ThresholdType type, long size) {
		for (AppstatsThresholdReachedListener listener : thresholdListeners)
			listener.thresholdReached(new AppStatsThresholdReachedEvent(type, size));
	}
}
