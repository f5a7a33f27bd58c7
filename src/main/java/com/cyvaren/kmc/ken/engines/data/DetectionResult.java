package com.cyvaren.kmc.ken.engines.data;

/**
 * The outcome of one detection run: the corners found, or null when nothing was found.
 */
public class DetectionResult {

	private final BoundingTetragon bounds;

	public DetectionResult(BoundingTetragon bounds) {
		this.bounds = bounds;
	}

	public BoundingTetragon getBounds() {
		return bounds;
	}
}
