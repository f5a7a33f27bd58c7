/*
 * Callback for each change in a capture view's mean preview luminance.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface TorchLuminanceListener extends EventListener {
	void onTorchLuminance(TorchLuminanceEvent event);
}
