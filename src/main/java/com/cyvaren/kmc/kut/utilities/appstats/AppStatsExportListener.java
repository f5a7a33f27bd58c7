package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told how an AppStatistics export goes.
 */
public interface AppStatsExportListener {
	enum ExportStatus { STARTED, COMPLETED, FAILED }

	void exportStatusEvent(AppStatsExportEvent event);
}
