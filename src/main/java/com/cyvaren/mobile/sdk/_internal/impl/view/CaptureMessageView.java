package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;
import com.cyvaren.mobile.sdk._internal.view.LayoutRenderer;
import com.cyvaren.mobile.sdk._internal.view.MessageView;

import javax.inject.Inject;

/**
 * Presents a CaptureMessage as one TextView inside a LinearLayout. Layout is skipped while no
 * message has been set.
 */
public class CaptureMessageView implements MessageView
{

   private          Context           context;
   private         int            sdkVersion;
   @Inject        BoundsProvider  boundsProvider;
   @Inject            LayoutRenderer        layoutRenderer;
   private          Rect bounds;
   private          TextView          textView;
   private          CaptureMessage    captureMessage = null;
   private          LinearLayout      layout;
   private             int            padding = 5;

   @Inject
   CaptureMessageView(Context context)
   {
      this.context = context;
      sdkVersion = Build.VERSION.SDK_INT;


      bounds = new Rect();
      textView = new TextView(context);
      layout = new LinearLayout(context);
   }

   /**
    * @return a CaptureMessage object that contains a message (or hint text), colors for the message
    * text, colors for the message background and a Drawable that is used as the background of the
    * entire message.
    */
   @Override
   public CaptureMessage getCaptureMessage()
   {
      return captureMessage;
   }

   /**
    * Provides a capture message to display in the Capture Messages View.
    *
    * @param captureMessage The CaptureMessage object to display.
    */
   @Override
   public void setCaptureMessage(CaptureMessage captureMessage)
   {
      // Setting a message does not lay it out. It takes effect on the next setBounds or
      // updateLayout call.
      this.captureMessage = captureMessage;
   }

   /**
    * Stores the bounds of the hosting view and lays the message out again for the bounds
    * supplied by the BoundsProvider.
    */
   @Override
   public void setBounds(int left, int top, int right, int bottom)
   {
      layoutRenderer.setContext(context);

      bounds.set(left, top, right, bottom);

      // The stored bounds only set the size when the BoundsProvider returns null. Otherwise the
      // size of the provider's rectangle is used.
      updateLayout(boundsProvider.getBounds());
   }

   @Override
   public void updateLayout(Rect newBounds)
   {
      if (captureMessage != null)
      {
         layoutMessage(captureMessage, textView, layout, bounds, newBounds);
      }
   }

   /**
    * Configures the {@code TextView} from the given {@link CaptureMessage} and lays it out
    * inside the given layout.
    *
    * @param captMsg the message to present
    */
   private void layoutMessage(final CaptureMessage captMsg, final TextView textView, final LinearLayout layout, final Rect bounds, final Rect newBounds
   )
   {
      // NO_ID (-1) marks an unset text size, and the TextView then keeps its current size.
      if (captMsg.getTextSize() != View.NO_ID)
         textView.setTextSize(captMsg.getTextSize());
      textView.setTextColor(captMsg.getTextColor());
      textView.setText(captMsg.getMessage());
      textView.setBackgroundColor(captMsg.getBackgroundColor());
      textView.setSingleLine(false);
      textView.setEllipsize(TextUtils.TruncateAt.END);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      textView.setLayoutParams(layoutParams);

      // The text always takes four lines. Anything longer is cut with an ellipsis at the end.
      textView.setLines(4);

      if (captMsg.getBackground() != null)
      {
         // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
         if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
            textView.setBackgroundDrawable(captMsg.getBackground());
         else
            textView.setBackground(captMsg.getBackground());
      }
      if (captMsg.getTypeface() != null)
      {
         textView.setTypeface(captMsg.getTypeface());
      }
      textView.setGravity(Gravity.CENTER);

      textView.setPadding(padding, padding, padding, padding);

      int rotatedWidth = bounds.width();
      int rotatedHeight = bounds.height();
      if (newBounds != null)
      {
         // Math.abs keeps the size positive even if the rectangle's edges are reversed.
         rotatedWidth = Math.abs(newBounds.right - newBounds.left);
         rotatedHeight = Math.abs(newBounds.top - newBounds.bottom);
      }

      /** If the message width or height is zero the text view stays hidden. **/
      if ((captMsg.getHeight() != 0) && (captMsg.getWidth() != 0))
         textView.setVisibility(View.VISIBLE);
      else
         textView.setVisibility(View.GONE);

      // The same TextView is added again on every layout. It must first be removed, because adding
      // a view that already has a parent throws IllegalStateException.
      if (layout.getChildCount() > 0)
         layout.removeAllViews();

      layout.addView(textView);

      layout.measure(rotatedWidth, rotatedHeight);
      measureView(textView, captMsg, rotatedWidth, rotatedHeight);
      layout.layout(0, 0, rotatedWidth, rotatedHeight);

      // Orientation is applied after measuring and layout, so the measured size already reflects
      // the swapped dimensions.
      layoutRenderer.applyOrientation(textView, captMsg.getOrientation());
   }

   private void measureView(View textView, CaptureMessage captMsg, int rotatedWidth, int rotatedHeight)
   {
      // For 90 or 270 degrees the available size is swapped. Example: 1080x1920 becomes 1920x1080.
      Point orientedSize = rotateSize(rotatedWidth, rotatedHeight, layoutRenderer.getRotationDegrees(captMsg.getOrientation()));

      final int widthMeasureSpec = toMeasureSpec(captMsg.getWidth(), orientedSize.x);
      final int heightMeasureSpec = toMeasureSpec(captMsg.getHeight(), orientedSize.y);

      textView.measure(widthMeasureSpec, heightMeasureSpec);
   }

   private static Point rotateSize(int width, int height, int orientation)
   {
      // Negative angles also swap, because -90 % 180 is -90, which is not zero.
      if (orientation % 180 != 0)
      {
         int h = width;
         width = height;
         height = h;
      }
      return new Point(width, height);
   }

   /**
    * MATCH_PARENT fills up to the canvas size with AT_MOST. Example: a width of 400 gives EXACTLY
    * 400.
    */
   private static int toMeasureSpec(int viewSize, int canvasSize)
   {
      final int size;
      final int mode;
      if (viewSize != ViewGroup.LayoutParams.MATCH_PARENT)
      {
         // Any value other than MATCH_PARENT is used as an exact size.
         size = viewSize;
         mode = View.MeasureSpec.EXACTLY;
      }
      else
      {
         size = canvasSize;
         mode = View.MeasureSpec.AT_MOST;
      }
      return View.MeasureSpec.makeMeasureSpec(size, mode);
   }

   /**
    * Draws the contents of the Capture Message View.
    *
    * @param canvas The canvas object that is passed in to draw on
    * @param bounds The bounds of the view.
    */
   @Override
   public void draw(Canvas canvas, Rect bounds)
   {
      if (captureMessage == null)
      {
         return;
      }
      canvas.save();
      // save and restore keep the positioning transform limited to this one draw.
      layoutRenderer.positionCanvas(canvas, bounds, captureMessage, textView, captureMessage.getPosition());
      layout.draw(canvas);
      canvas.restore();
   }

   /**
    * Sets the alpha of the message text view.
    *
    * @param alpha The alpha value.
    */
   @Override
   public void setAlpha(float alpha)
   {
      textView.setAlpha(alpha);
   }

   @Override
   public int getTextHeight()
   {
      // Returns the height from the last layout, which is 0 before the first layout.
      return textView.getHeight();
   }
}
