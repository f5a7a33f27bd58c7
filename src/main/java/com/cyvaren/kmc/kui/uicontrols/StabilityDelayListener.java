/*
 * Callback for each change in how steadily a capture view's device is held.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface StabilityDelayListener extends EventListener {
	void onStabilityDelay(StabilityDelayEvent event);
}
