package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * One step of an export, with its error and how much of the export is done.
 */
public class AppStatsExportEvent {
	private final AppStatsExportListener.ExportStatus exportStatus;
	private final ErrorInfo errorInfo;
	private final double percentComplete;

	public AppStatsExportEvent(AppStatsExportListener.ExportStatus exportStatus, ErrorInfo errorInfo, double percentComplete) {
		this.exportStatus = exportStatus;
		this.errorInfo = errorInfo;
		this.percentComplete = percentComplete;
	}

	public AppStatsExportListener.ExportStatus getExportStatus() {
		return exportStatus;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public double getPercentComplete() {
		return percentComplete;
	}
}
