/*
 * A ViewRenderer that holds a CaptureMessage and accepts bounds either as four edges or as a Rect.
 * It draws into a canvas, takes an alpha value and reports its text height.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

public interface MessageView extends ViewRenderer {
    CaptureMessage getCaptureMessage();

    void setCaptureMessage(CaptureMessage captureMessage);

    void setBounds(int left, int top, int right, int bottom);

    void updateLayout(Rect newBounds);

    void draw(Canvas canvas, Rect bounds);

    void setAlpha(float alpha);

    int getTextHeight();
}
