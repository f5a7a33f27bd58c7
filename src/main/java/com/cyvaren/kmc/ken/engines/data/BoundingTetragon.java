/*
 * Mutable holder for four android.graphics.Point corners. Each corner is created at construction,
 * so none is null until a setter stores null.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

/**
 * Four corners of a document in image coordinates. A new tetragon has all corners at (0,0).
 */
public class BoundingTetragon {
	private Point topLeft = new Point();
	private Point topRight = new Point();
	private Point bottomLeft = new Point();
	private Point bottomRight = new Point();

	/**
	 * Returns the stored Point, not a copy, so changing it moves this corner; the other getters
	 * and setters share objects the same way.
	 */
	public Point getTopLeft() {
		return topLeft;
	}

	public void setTopLeft(Point topLeft) {
		this.topLeft = topLeft;
	}

	public Point getTopRight() {
		return topRight;
	}

	public void setTopRight(Point topRight) {
		this.topRight = topRight;
	}

	public Point getBottomLeft() {
		return bottomLeft;
	}

	public void setBottomLeft(Point bottomLeft) {
		this.bottomLeft = bottomLeft;
	}

	public Point getBottomRight() {
		return bottomRight;
	}

	public void setBottomRight(Point bottomRight) {
		this.bottomRight = bottomRight;
	}
}
