/*
 * Adds only an injectable public constructor and inherits GPUStrategyEdgeDetection's behaviour
 * unchanged.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

public class GPUStrategyForcedEdgeDetection extends GPUStrategyEdgeDetection {
    @Inject
    public GPUStrategyForcedEdgeDetection() {
    }
}
