package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Color;

/**
 * A message a capture experience shows over the preview: its text, text size and colours.
 */
public class CaptureMessage {
    private String message;
    private int textSize = 20;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;

    public CaptureMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
