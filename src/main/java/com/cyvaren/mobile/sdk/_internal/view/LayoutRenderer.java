/*
 * Contract that receives a Context, applies an orientation to a view, turns an orientation into
 * rotation degrees, and positions a canvas from bounds, a capture message, a text view and a
 * position value.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

public interface LayoutRenderer {
    void setContext(Context context);

    void applyOrientation(View view, int orientation);

    int getRotationDegrees(int orientation);

    void positionCanvas(Canvas canvas, Rect bounds, CaptureMessage captureMessage, TextView textView, int position);
}
