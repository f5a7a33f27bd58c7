package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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

    /**
     * Shows the message over the view, in its own text size and colours, in the text view given;
     * with none, a new one is added at the view's centre. Returns the text view.
     */
    public TextView showOver(FrameLayout view, TextView shown) {
        if (shown == null) {
            shown = new TextView(view.getContext());
            view.addView(shown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        shown.setText(message);
        shown.setTextSize(textSize);
        shown.setTextColor(textColor);
        shown.setBackgroundColor(backgroundColor);
        return shown;
    }
}
