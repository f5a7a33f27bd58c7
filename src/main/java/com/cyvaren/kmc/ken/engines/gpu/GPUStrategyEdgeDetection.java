package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A GPU edge-detection strategy.
 * <p>
 * Stand-in: the GPU shaders need OpenGL ES, which does not run here. The edges are computed in Java
 * from the frame's luminance instead: an Otsu threshold splits the pixels in two, the largest
 * region that does not touch the frame's border is the document, and its four extreme points are
 * the corners.
 */
public abstract class GPUStrategyEdgeDetection {
    private boolean[] lastRegion;
    private int lastWidth;

    public void destroy() {
        lastRegion = null;
    }

    /** The image of one step of the strategy: the region last found, white on black. */
    public Bitmap getBitmap(int step) {
        if (lastRegion == null) {
            return null;
        }
        int[] pixels = new int[lastRegion.length];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = lastRegion[i] ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, lastWidth, pixels.length / lastWidth, Bitmap.Config.ARGB_8888);
    }

    /** The corners top left, top right, bottom right, bottom left as x,y pairs, or null when no document is found. */
    float[] detectEdges(byte[] luminance, int width, int height) {
        boolean[] region = new boolean[width * height];
        float[] corners = findCorners(luminance, width, height, region);
        lastRegion = region;
        lastWidth = width;
        return corners;
    }

    /**
     * Finds the document in a luminance image and marks its pixels in region (may be null). A region
     * smaller than a fiftieth of the frame is no document.
     */
    public static float[] findCorners(byte[] luminance, int width, int height, boolean[] region) {
        int size = width * height;
        boolean[] bright = new boolean[size];
        int threshold = otsu(luminance, size);
        for (int i = 0; i < size; i++) {
            bright[i] = (luminance[i] & 0xff) > threshold;
        }
        int[] label = new int[size];
        int[] stack = new int[size];
        int best = 0, bestSize = size / 50;
        int[] bestCorners = null;
        int next = 0;
        for (int start = 0; start < size; start++) {
            if (label[start] != 0) {
                continue;
            }
            label[start] = ++next;
            int count = 0, top = 0;
            boolean border = false;
            // the extreme points: min x+y, max x-y, max x+y, min x-y
            int[] corners = new int[8];
            int minSum = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE;
            stack[top++] = start;
            while (top > 0) {
                int p = stack[--top], x = p % width, y = p / width;
                count++;
                border |= x == 0 || y == 0 || x == width - 1 || y == height - 1;
                if (x + y < minSum) { minSum = x + y; corners[0] = x; corners[1] = y; }
                if (x - y > maxDiff) { maxDiff = x - y; corners[2] = x; corners[3] = y; }
                if (x + y > maxSum) { maxSum = x + y; corners[4] = x; corners[5] = y; }
                if (x - y < minDiff) { minDiff = x - y; corners[6] = x; corners[7] = y; }
                int[] neighbours = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int n : neighbours) {
                    if (n >= 0 && label[n] == 0 && bright[n] == bright[p]) {
                        label[n] = next;
                        stack[top++] = n;
                    }
                }
            }
            if (!border && count > bestSize) {
                best = next;
                bestSize = count;
                bestCorners = corners;
            }
        }
        if (bestCorners == null) {
            return null;
        }
        if (region != null) {
            for (int i = 0; i < size; i++) {
                region[i] = label[i] == best;
            }
        }
        float[] result = new float[8];
        for (int i = 0; i < 8; i++) {
            result[i] = bestCorners[i];
        }
        return result;
    }

    /** The threshold that best splits the histogram in two classes (Otsu). */
    private static int otsu(byte[] luminance, int size) {
        long[] histogram = new long[256];
        long total = 0;
        for (int i = 0; i < size; i++) {
            histogram[luminance[i] & 0xff]++;
            total += luminance[i] & 0xff;
        }
        long below = 0, belowSum = 0;
        double bestVariance = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            below += histogram[t];
            belowSum += (long) t * histogram[t];
            long above = size - below;
            if (below == 0 || above == 0) {
                continue;
            }
            double meanBelow = (double) belowSum / below, meanAbove = (double) (total - belowSum) / above;
            double variance = (double) below * above * (meanBelow - meanAbove) * (meanBelow - meanAbove);
            if (variance > bestVariance) {
                bestVariance = variance;
                threshold = t;
            }
        }
        return threshold;
    }
}
