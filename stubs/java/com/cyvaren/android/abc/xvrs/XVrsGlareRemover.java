// Stand-in for the native XVrs glare engine (libXVrs): plain Java, no native code.
package com.cyvaren.android.abc.xvrs;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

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

    public float getGlareFraction(String section, XVrsImage image, Rect roi) {
        throw new UnsupportedOperationException("not written yet");
    }

    /**
     * Null when the images can't be combined; getError then tells why.
     */
    public XVrsImage removeGlare(String section, XVrsImage image1, List<Point> corners1, XVrsImage image2, List<Point> corners2) {
        throw new UnsupportedOperationException("not written yet");
    }

    public String getError() {
        return error;
    }

    public void dispose() {
        configuration = null;
    }
}
