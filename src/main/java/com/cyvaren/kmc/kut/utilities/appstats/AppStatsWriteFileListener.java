package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told how writing the recorded data to the AppStatistics file goes.
 */
public interface AppStatsWriteFileListener {
	enum WriteFileStatus { WRITE_STATUS_STARTED, WRITE_STATUS_COMPLETED, WRITE_STATUS_FAILED }

	void writeFileStatusEvent(AppStatsWritetoFileEvent event);
}
