/*
 * Turns a list of corner points into the BoundingTetragon that DocumentDetectionResult holds. A
 * static helper builds it, because the superclass constructor call must come first and cannot use
 * instance methods.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

import java.util.List;

public class GpuDetectionResult extends DocumentDetectionResult {
    /** The points are the corners top left, top right, bottom right and bottom left. */
    public GpuDetectionResult(Rect targetRect, List<Point> points, Frame frame, CaptureGuidanceHolder captureGuidanceHolder,
                              DocumentDetectionSettings settings, IBoundingRectCalculator boundingRectCalculator,
                              IOrientationGuidanceCalculator orientationGuidanceCalculator) {
        super(tetragon(points));
    }

    /**
     * The list must hold at least four points, or get throws IndexOutOfBoundsException; any points
     * after the fourth are ignored.
     */
    private static BoundingTetragon tetragon(List<Point> points) {
        BoundingTetragon tetragon = new BoundingTetragon();
        tetragon.setTopLeft(points.get(0));
        tetragon.setTopRight(points.get(1));
        tetragon.setBottomRight(points.get(2));
        tetragon.setBottomLeft(points.get(3));
        return tetragon;
    }
}
