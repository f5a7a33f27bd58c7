package com.cyvaren.mobile.sdk.detection;

/**
 * Given by ExtractionModule.provideDetector(DetectorImpl).
 */
public interface Detector {
}
