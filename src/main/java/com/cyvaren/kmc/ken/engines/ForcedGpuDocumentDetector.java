/*
 * Builds a GpuDocumentDetector from the injected context and the strategy bound under the name
 * FORCED_STRATEGY, and adds no behaviour of its own.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The GPU detector run with the forced strategy.
 */
public class ForcedGpuDocumentDetector extends GpuDocumentDetector {
    @Inject
    public ForcedGpuDocumentDetector(Context context, @Named("FORCED_STRATEGY") GPUStrategyEdgeDetection strategy) {
        super(context, strategy);
    }
}
