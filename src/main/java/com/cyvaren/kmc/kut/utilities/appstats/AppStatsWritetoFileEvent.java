package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * One step of a write to the AppStatistics file, with its error and how much is written.
 */
public class AppStatsWritetoFileEvent {
	private final AppStatsWriteFileListener.WriteFileStatus writetoFileStatus;
	private final ErrorInfo errorInfo;
	private final double percentComplete;

	public AppStatsWritetoFileEvent(AppStatsWriteFileListener.WriteFileStatus writetoFileStatus, ErrorInfo errorInfo, double percentComplete) {
		this.writetoFileStatus = writetoFileStatus;
		this.errorInfo = errorInfo;
		this.percentComplete = percentComplete;
	}

	public AppStatsWriteFileListener.WriteFileStatus getWritetoFileStatus() {
		return writetoFileStatus;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public double getPercentComplete() {
		return percentComplete;
	}
}
