package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * Where a face is expected in a frame and how large and straight it must be. A null center point
 * means the center of the frame.
 */
public class SelfieDetectionSettings {

	private Point centerPoint = null;
	private double targetFrameAspectRatio = 0.75;
	private double targetFramePaddingPercent = 10.0;
	private double minimumFaceSize = 0.3;
	private double faceAngleTolerance = 15.0;

	public Point getCenterPoint() {
		return centerPoint;
	}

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

	public double getMinimumFaceSize() {
		return minimumFaceSize;
	}

	public void setMinimumFaceSize(double minimumFaceSize) {
		this.minimumFaceSize = minimumFaceSize;
	}

	public double getFaceAngleTolerance() {
		return faceAngleTolerance;
	}

	public void setFaceAngleTolerance(double faceAngleTolerance) {
		this.faceAngleTolerance = faceAngleTolerance;
	}
}
