package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Which threshold was reached, and the size in bytes that reached it.
 */
public class AppStatsThresholdReachedEvent {
	public enum ThresholdType { RAM_THRESHOLD_REACHED, FILE_THRESHOLD_REACHED }

	private final ThresholdType thresholdType;
	private final long size;

	public AppStatsThresholdReachedEvent(ThresholdType thresholdType, long size) {
		this.thresholdType = thresholdType;
		this.size = size;
	}

	public ThresholdType getThresholdType() {
		return thresholdType;
	}

	public long getSize() {
		return size;
	}
}
