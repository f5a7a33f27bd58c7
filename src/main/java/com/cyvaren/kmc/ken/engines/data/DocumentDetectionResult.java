package com.cyvaren.kmc.ken.engines.data;

/**
 * The outcome of a document detection run.
 */
public class DocumentDetectionResult extends DetectionResult {

	public DocumentDetectionResult(BoundingTetragon bounds) {
		super(bounds);
	}
}
