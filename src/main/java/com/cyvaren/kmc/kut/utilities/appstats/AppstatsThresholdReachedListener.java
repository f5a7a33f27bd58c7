package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * Told when the recorded data reaches the RAM or the file size threshold.
 */
public interface AppstatsThresholdReachedListener {
	void thresholdReached(AppStatsThresholdReachedEvent event);
}
