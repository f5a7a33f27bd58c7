/*
 * Carries the look and placement of one on-screen message as plain fields, each read through its
 * own getter, with no logic of its own. The text colour defaults to white and the background
 * colour to transparent. The message, background drawable and typeface start as null, and width,
 * height, orientation and position start as 0.
 */
package com.cyvaren.mobile.sdk._internal.capture;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A message shown over the preview: text, colours, background, size, orientation and position.
 * View.NO_ID as text size keeps the view's own size.
 */
public class CaptureMessage {
    private String message;
    private int textSize = View.NO_ID;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Kept apart from backgroundColor, with its own getter; it starts null, while the colour
     * starts transparent.
     */
    private Drawable background;
    private Typeface typeface;
    private int width;
    private int height;
    private int orientation;
    private int position;

    public String getMessage() {
        return message;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }
}
