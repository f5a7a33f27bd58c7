// Stand-in for the native XVrs glare engine (libXVrs): plain Java, no native code.
package com.cyvaren.android.abc.xvrs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Estimates glare in a region of an image, and removes glare by combining two shots of the same
 * document, as set by an XML configuration with one section per operation.
 */
public class XVrsGlareRemover {
    private String configuration;
    private String error;

    public void loadConfigurationString(String configuration) {
        this.configuration = configuration;
    }

    public void reset() {
        error = null;
    }

    /**
     * Splits the region (the whole image when the region misses it) into a square grid of about
     * NumberofTiles tiles. A tile glares when more than IntensityFraction of its pixels are at
     * least IntensityThreshold bright; the fraction of glaring tiles is returned, or 0 when it is
     * below MinimumGlareAreaFraction.
     */
    public float getGlareFraction(String section, XVrsImage image, Rect roi) {
        Bitmap bitmap = image.toBitmap();
        int grid = Math.max(1, (int) Math.round(Math.sqrt(parm(section, "NumberofTiles"))));
        double intensityFraction = parm(section, "IntensityFraction");
        double threshold = parm(section, "IntensityThreshold");
        Rect r = new Rect(roi);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int[] pixels = new int[r.width() * r.height()];
        bitmap.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        int glaring = 0;
        for (int ty = 0; ty < grid; ty++) {
            for (int tx = 0; tx < grid; tx++) {
                int bright = 0, count = 0;
                for (int y = ty * r.height() / grid; y < (ty + 1) * r.height() / grid; y++) {
                    for (int x = tx * r.width() / grid; x < (tx + 1) * r.width() / grid; x++) {
                        count++;
                        if (intensity(pixels[y * r.width() + x]) >= threshold) {
                            bright++;
                        }
                    }
                }
                if (count > 0 && bright > intensityFraction * count) {
                    glaring++;
                }
            }
        }
        float fraction = (float) glaring / (grid * grid);
        return fraction < parm(section, "MinimumGlareAreaFraction") ? 0f : fraction;
    }

    /**
     * Maps each pixel of the first shot onto the second through the perspective that takes the
     * first shot's corners (TL, TR, BR, BL) to the second's, and keeps the darker of the two.
     * Null when the images can't be combined; getError then tells why.
     */
    public XVrsImage removeGlare(String section, XVrsImage image1, List<Point> corners1, XVrsImage image2, List<Point> corners2) {
        Bitmap first = image1 == null ? null : image1.toBitmap();
        Bitmap second = image2 == null ? null : image2.toBitmap();
        if (first == null || second == null || corners1 == null || corners2 == null
                || corners1.size() != 4 || corners2.size() != 4) {
            error = "Two images with four corners each are needed";
            return null;
        }
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(points(corners1), 0, points(corners2), 0, 4) || !matrix.invert(new Matrix())) {
            error = "The corners of the two images do not outline one document";
            return null;
        }
        float[] m = new float[9];
        matrix.getValues(m);
        int w = first.getWidth(), h = first.getHeight(), w2 = second.getWidth(), h2 = second.getHeight();
        int[] out = new int[w * h];
        int[] other = new int[w2 * h2];
        first.getPixels(out, 0, w, 0, 0, w, h);
        second.getPixels(other, 0, w2, 0, 0, w2, h2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float z = m[6] * x + m[7] * y + m[8];
                int x2 = Math.round((m[0] * x + m[1] * y + m[2]) / z);
                int y2 = Math.round((m[3] * x + m[4] * y + m[5]) / z);
                if (x2 >= 0 && y2 >= 0 && x2 < w2 && y2 < h2
                        && intensity(other[y2 * w2 + x2]) < intensity(out[y * w + x])) {
                    out[y * w + x] = other[y2 * w2 + x2];
                }
            }
        }
        return new XVrsImage(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888));
    }

    public String getError() {
        return error;
    }

    public void dispose() {
        configuration = null;
    }

    private static double intensity(int pixel) {
        return 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
    }

    private static float[] points(List<Point> corners) {
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[2 * i] = corners.get(i).x;
            points[2 * i + 1] = corners.get(i).y;
        }
        return points;
    }

    /**
     * The value of a Parm of a Section of the loaded configuration.
     */
    private double parm(String section, String name) {
        try {
            NodeList sections = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(configuration.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("Section");
            for (int i = 0; i < sections.getLength(); i++) {
                Element s = (Element) sections.item(i);
                NodeList parms = s.getElementsByTagName("Parm");
                for (int j = 0; j < parms.getLength() && s.getAttribute("name").equals(section); j++) {
                    Element p = (Element) parms.item(j);
                    if (p.getAttribute("name").equals(name)) {
                        return Double.parseDouble(p.getAttribute("value"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable configuration", e);
        }
        throw new IllegalArgumentException("No " + name + " in section " + section);
    }
}
