package com.cyvaren.kmc.kut.utilities;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Geometry of the capture target frame.
 */
public class RectUtil {
	/**
	 * The largest rect of the given aspect ratio (long side over short side, following the frame's
	 * orientation; 0 means the frame's own) that fits in the frame less paddingPercent of each
	 * dimension, centred on centerPoint (the frame centre when null), and clamped to the frame.
	 */
	public static Rect createTargetRect(double paddingPercent, double aspectRatio, Point centerPoint, int width, int height) {
		double availW = width * (1 - paddingPercent / 100.0);
		double availH = height * (1 - paddingPercent / 100.0);
		double w = availW, h = availH;
		if (aspectRatio > 0) {
			double ratio = width >= height ? aspectRatio : 1 / aspectRatio;
			if (availW / availH > ratio)
				w = availH * ratio;
			else
				h = availW / ratio;
		}
		int cx = centerPoint == null ? width / 2 : centerPoint.x;
		int cy = centerPoint == null ? height / 2 : centerPoint.y;
		int left = Math.max(0, (int) Math.round(cx - w / 2));
		int top = Math.max(0, (int) Math.round(cy - h / 2));
		return new Rect(left, top, Math.min(width, (int) Math.round(left + w)), Math.min(height, (int) Math.round(top + h)));
	}
}
