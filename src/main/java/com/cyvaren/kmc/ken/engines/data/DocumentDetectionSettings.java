/*
 * Mutable set of detection parameters whose defaults come from the field initialisers. Setters
 * store values without checks. The copy constructor builds an independent copy by giving it a new
 * center Point, because every other field is a primitive or an enum. No method here reads these
 * values, so the code that consumes them gives them their meaning.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * Where a document is expected in a frame and how well detected edges must fit that target. A
 * null center point means the center of the frame.
 */
public class DocumentDetectionSettings {

	public enum DocumentEdgeDetection {
		GPU_BASED,
		ISG
	}

	private Point centerPoint = null;
	/**
	 * Zero by default; CheckDetectionSettings sets 2.18 in its constructor instead.
	 */
	private double targetFrameAspectRatio = 0.0;
	/**
	 * Given in percent, not as a fraction: the default 8.0 means eight percent, unlike the
	 * fraction fields below.
	 */
	private double targetFramePaddingPercent = 8.0;
	private double minFillFraction = 0.65;
	/**
	 * The default maximum of 1.1 is above 1, and nothing here checks that minFillFraction stays at
	 * or below maxFillFraction.
	 */
	private double maxFillFraction = 1.1;
	private double maxSkewAngle = 10.0;
	private double toleranceFraction = 0.15;
	private double shortEdgeThreshold = 0.85;
	private double longEdgeThreshold = 0.85;
	/**
	 * Enum constants are shared singletons, so copying the reference is enough for a copy.
	 */
	private DocumentEdgeDetection edgeDetection = DocumentEdgeDetection.GPU_BASED;

	public DocumentDetectionSettings() {
	}

	public DocumentDetectionSettings(DocumentDetectionSettings other) {
		// Copies the Point so a later change to either object's center does not reach the other; a
		// null other throws NullPointerException here.
		centerPoint = other.centerPoint == null ? null : new Point(other.centerPoint);
		targetFrameAspectRatio = other.targetFrameAspectRatio;
		targetFramePaddingPercent = other.targetFramePaddingPercent;
		minFillFraction = other.minFillFraction;
		maxFillFraction = other.maxFillFraction;
		maxSkewAngle = other.maxSkewAngle;
		toleranceFraction = other.toleranceFraction;
		shortEdgeThreshold = other.shortEdgeThreshold;
		longEdgeThreshold = other.longEdgeThreshold;
		edgeDetection = other.edgeDetection;
	}

	public Point getCenterPoint() {
		return centerPoint;
	}

	/**
	 * Stores the caller's Point itself, unlike the copy constructor, so mutating that Point
	 * afterwards changes these settings.
	 */
	public void setCenterPoint(Point centerPoint) {
		this.centerPoint = centerPoint;
	}

	public double getTargetFrameAspectRatio() {
		return targetFrameAspectRatio;
	}

	public void setTargetFrameAspectRatio(double targetFrameAspectRatio) {
		this.targetFrameAspectRatio = targetFrameAspectRatio;
	}

	public double getTargetFramePaddingPercent() {
		return targetFramePaddingPercent;
	}

	public void setTargetFramePaddingPercent(double targetFramePaddingPercent) {
		this.targetFramePaddingPercent = targetFramePaddingPercent;
	}

	public double getMinFillFraction() {
		return minFillFraction;
	}

	public void setMinFillFraction(double minFillFraction) {
		this.minFillFraction = minFillFraction;
	}

	public double getMaxFillFraction() {
		return maxFillFraction;
	}

	public void setMaxFillFraction(double maxFillFraction) {
		this.maxFillFraction = maxFillFraction;
	}

	public double getMaxSkewAngle() {
		return maxSkewAngle;
	}

	public void setMaxSkewAngle(double maxSkewAngle) {
		this.maxSkewAngle = maxSkewAngle;
	}

	public double getToleranceFraction() {
		return toleranceFraction;
	}

	public void setToleranceFraction(double toleranceFraction) {
		this.toleranceFraction = toleranceFraction;
	}

	public double getShortEdgeThreshold() {
		return shortEdgeThreshold;
	}

	public void setShortEdgeThreshold(double shortEdgeThreshold) {
		this.shortEdgeThreshold = shortEdgeThreshold;
	}

	public double getLongEdgeThreshold() {
		return longEdgeThreshold;
	}

	public void setLongEdgeThreshold(double longEdgeThreshold) {
		this.longEdgeThreshold = longEdgeThreshold;
	}

	public DocumentEdgeDetection getEdgeDetection() {
		return edgeDetection;
	}

	public void setEdgeDetection(DocumentEdgeDetection edgeDetection) {
		this.edgeDetection = edgeDetection;
	}
}
