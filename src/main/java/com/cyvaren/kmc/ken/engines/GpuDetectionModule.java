/*
 * Dagger module that binds the GPU detection interfaces to concrete classes. It supplies two named
 * IDocumentDetector bindings, one for GpuDocumentDetector and one for the forced variant, two
 * named GPUStrategyEdgeDetection bindings for the combined and forced strategies, and one
 * IGPUImageHolder binding. Each method returns its argument unchanged, so Dagger builds the
 * concrete objects and the names only select which one is handed out.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;
import com.cyvaren.mobile.sdk._internal.dagger.SdkScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class GpuDetectionModule {
    @Provides
    @Named("GPU_DOCUMENT")
    IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getDocumentDetector(GpuDocumentDetector detector) {
        return detector;
    }

    @Provides
    @Named("FORCED_GPU_DOCUMENT")
    IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getForcedDocumentDetector(ForcedGpuDocumentDetector detector) {
        return detector;
    }

    @Provides
    @Named("COMBINED_STRATEGY")
    GPUStrategyEdgeDetection getCombinedDocumentDetection(GPUStrategyCombinedEdgeDetection strategy) {
        return strategy;
    }

    @Provides
    @Named("FORCED_STRATEGY")
    GPUStrategyEdgeDetection getForcedDocumentDetection(GPUStrategyForcedEdgeDetection strategy) {
        return strategy;
    }

    @Provides
    @SdkScope
    IGPUImageHolder getIGPUImageHolder(GPUImageHolderImpl imageHolder) {
        return imageHolder;
    }
}
