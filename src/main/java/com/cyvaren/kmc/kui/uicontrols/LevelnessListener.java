/*
 * Callback for pitch and roll whenever a capture view's levelness state changes.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface LevelnessListener extends EventListener {
	void onLevelness(LevelnessEvent event);
}
