/*
 * Mutable holder for a target frame's center, aspect ratio and padding, with defaults from the
 * field initialisers. It repeats three of DocumentDetectionSettings' fields without extending that
 * class, and its copy constructor gives the copy a new center Point.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * The target frame of a fixed-aspect-ratio capture. A null center point means the center of the
 * frame.
 */
public class FixedAspectRatioDetectionSettings {

	private Point centerPoint = null;
	private double targetFrameAspectRatio = 1.586;
	/**
	 * Given in percent: 8.0 means eight percent.
	 */
	private double targetFramePaddingPercent = 8.0;

	public FixedAspectRatioDetectionSettings() {
	}

	public FixedAspectRatioDetectionSettings(FixedAspectRatioDetectionSettings other) {
		centerPoint = other.centerPoint == null ? null : new Point(other.centerPoint);
		targetFrameAspectRatio = other.targetFrameAspectRatio;
		targetFramePaddingPercent = other.targetFramePaddingPercent;
	}

	public Point getCenterPoint() {
		return centerPoint;
	}

	/**
	 * Keeps the caller's Point, so later changes to that Point show here; only the copy
	 * constructor makes a new one.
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
}
