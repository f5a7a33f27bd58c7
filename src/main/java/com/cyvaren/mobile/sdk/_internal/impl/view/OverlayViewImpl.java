/*
 * Builds a FrameLayout overlay with two white text views on translucent backgrounds and an image
 * view, placed by gravity at top center, center and bottom end. The setters forward text, text
 * size and drawable to those child views. The static dimAround paints a dark mask outside a frame
 * path and strokes the path in white, for use from a view's drawing code.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;

/**
 * The overlay of a capture screen, over the preview: the user instruction at the top, the center
 * message in the middle, and the document sample image in a corner.
 */
public class OverlayViewImpl extends FrameLayout implements IOverlayView {
    private final TextView userInstructionMessage;
    private final TextView centerMessage;
    private final ImageView documentSampleImage;

    @Inject
    public OverlayViewImpl(Context context) {
        super(context);
        // FrameLayout draws children in the order they were added, so the center message draws
        // over the instruction and the sample image draws over both.
        userInstructionMessage = message(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        centerMessage = message(context, Gravity.CENTER);
        documentSampleImage = new ImageView(context);
        addView(documentSampleImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private TextView message(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // ARGB black at alpha 0x80, about half opacity.
        text.setBackgroundColor(0x80000000);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    /** Dims the view around the frame where the document or face goes, and outlines the frame. */
    public static void dimAround(View view, Canvas canvas, Path frame) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xa0000000);
        // Save and restore limit the clip-out to the dark fill, so the white outline is drawn
        // unclipped and straddles the frame edge.
        canvas.save();
        canvas.clipOutPath(frame);
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        canvas.restore();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawPath(frame, paint);
    }

    @Override
    public void setUserInstructionMessage(String message) {
        userInstructionMessage.setText(message);
    }

    @Override
    public void setUserInstructionMessageTextSize(int textSize) {
        // TextView.setTextSize(float) reads this value in scaled pixels (sp).
        userInstructionMessage.setTextSize(textSize);
    }

    @Override
    public void setCenterMessage(String message) {
        centerMessage.setText(message);
    }

    @Override
    public void setDocumentSampleImage(Drawable image) {
        documentSampleImage.setImageDrawable(image);
    }
}
