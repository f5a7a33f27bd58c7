package com.cyvaren.mobile.sdk._internal.detection;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

/**
 * Finds the faces in an image, each with the open eyes found in it.
 */
public interface IFaceDetector {

    /**
     * One face: its bounds in image pixels and the open eyes found in its upper half.
     */
    class Face {
        public final Rect bounds;
        public final List<Rect> eyes;

        public Face(Rect bounds, List<Rect> eyes) {
            this.bounds = bounds;
            this.eyes = eyes;
        }

        /** The tilt in degrees of the line through the centres of the first two eyes; 0 with fewer eyes. */
        public double getAngle() {
            if (eyes.size() < 2) {
                return 0;
            }
            Rect left = eyes.get(0).centerX() <= eyes.get(1).centerX() ? eyes.get(0) : eyes.get(1);
            Rect right = left == eyes.get(0) ? eyes.get(1) : eyes.get(0);
            return Math.toDegrees(Math.atan2(right.centerY() - left.centerY(), right.centerX() - left.centerX()));
        }
    }

    /** The faces in the bitmap, largest first; an empty list when there is none. */
    List<Face> detectFaces(Bitmap bitmap);
}
