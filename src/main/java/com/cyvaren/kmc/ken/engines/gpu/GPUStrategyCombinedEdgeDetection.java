/*
 * Adds only an injectable constructor and inherits edge detection unchanged from
 * GPUStrategyEdgeDetection.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

public class GPUStrategyCombinedEdgeDetection extends GPUStrategyEdgeDetection {
    @Inject
    public GPUStrategyCombinedEdgeDetection() {
    }
}
