/*
 * Wraps one CaptureGuidance in a final field that only the constructor sets, with no accessor.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;

public class CaptureGuidanceHolder {
    private final CaptureGuidance captureGuidance;

    public CaptureGuidanceHolder(CaptureGuidance captureGuidance) {
        this.captureGuidance = captureGuidance;
    }
}
