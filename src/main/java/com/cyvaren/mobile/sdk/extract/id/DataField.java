package com.cyvaren.mobile.sdk.extract.id;

import android.graphics.Point;

import com.cyvaren.kmc.kut.utilities.Size;

/**
 * One extracted field: its name, its value, how sure the extractor is, and where it was found.
 */
public class DataField {
    private final String name;
    private final Object object;
    private final double confidence;
    private final Location location;

    public DataField(final String name, final Object object, final double confidence, final Location location) {
        this.name = name;
        this.object = object;
        this.confidence = confidence;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public double getConfidence() {
        return confidence;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * A field's place in the image: its top-left corner and its size, in pixels.
     */
    public static class Location {
        public final Point origin;
        public final Size size;

        public Location(final Point origin, final Size size) {
            this.origin = origin;
            this.size = size;
        }
    }
}
