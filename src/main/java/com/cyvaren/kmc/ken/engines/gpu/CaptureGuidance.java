package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Guidance derived from the detected corners.
 */
public class CaptureGuidance {
    private final float[] corners;

    public CaptureGuidance(float[] corners) {
        this.corners = corners;
    }
}
