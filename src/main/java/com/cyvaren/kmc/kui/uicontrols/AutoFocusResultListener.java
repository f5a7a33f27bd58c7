/*
 * Receives AutoFocusResultEvents; each event's getSuccess reports how the focus ended.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface AutoFocusResultListener extends EventListener {
	void onAutoFocus(AutoFocusResultEvent event);
}
