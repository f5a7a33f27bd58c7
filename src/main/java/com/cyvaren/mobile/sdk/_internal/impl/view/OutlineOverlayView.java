/*
 * Draws the last detected tetragon as a green outline scaled from image coordinates to the view's
 * size, then fades it out within one second. A bus detection event stores the tetragon, the image
 * size and a timestamp, and posts an invalidate to the main thread. A runnable that reposts itself
 * on the same handler invalidates every 100 ms, so the fade advances without new events. Attaching
 * restarts that loop and registers on the bus, and detaching empties the handler queue and
 * unregisters. onLayout records the view size that onDraw divides by the image size.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.DetectionEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 *  Maintains the UI portion of the document boundary detection overlay.
 */
public class OutlineOverlayView extends View
{
   /**
    * Stroke width 2 and the XOR transfer mode never change; onDraw changes only the alpha of its
    * color on each frame.
    */
   private final        Paint                       outlinePaint;
   /**
    * Holds the last tetragon from a DetectionEvent in the image's pixel coordinates until the next
    * event replaces it; while it is null nothing is drawn.
    */
   private              BoundingTetragon            detectedQuad;
   /**
    * Time of the last detection event. Because it starts at 0, onDraw returns early until the
    * first event arrives.
    */
   private              long                        lastUpdateMillis;

   /**
    * Size of the image the tetragon was found in, used as the divisor when scaling to the view.
    */
   private              int                         imageWidth = 0;
   private              int                         imageHeight = 0;

   private              int                         boundTop = 0;
   private              int                         boundLeft = 0;
   private              int                         boundRight = 0;
   private              int                         boundBottom = 0;

   /**
    * View size from the latest onLayout, used as the numerator of that scale.
    */
   private              int                         _width = 0;
   private              int                         _height = 0;

   /**
    * Bound to the context's main looper, so every runnable posted here runs on the UI thread.
    */
   private final        Handler                     handler;
   private              Runnable                    redraw;
   /**
    * Stays null unless set by injection or by the four-argument constructor, and the attach and
    * detach hooks skip the bus while it is null.
    */
   @Inject                      IBus         _bus;

   public OutlineOverlayView(Context context)
   {
      this(context, null, 0);
   }

   public OutlineOverlayView(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public OutlineOverlayView(Context context, AttributeSet attrs, int defStyle)
   {
      this(context, attrs, defStyle, null);
   }


   /**
    * Every shorter constructor ends here with a null bus. In edit mode no paint, handler or redraw
    * loop is created.
    */
   public OutlineOverlayView(Context context, AttributeSet attrs, int defStyle, Bus bus)
   {
      super(context, attrs, defStyle);
      if (!isInEditMode())
      {
         outlinePaint = new Paint();
         outlinePaint.setStrokeWidth(2);
         outlinePaint.setColor(Color.GREEN);
         outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

         handler = new Handler(context.getMainLooper());
         // Redraw every 100 ms so the outline fades out over time
         redraw = new Runnable()
         {
            @Override
            public void run()
            {
               invalidate();
               // The runnable posts itself again every 100 ms until the view is detached. Once the
               // outline is more than a second old, onDraw returns early and each redraw does
               // little.
               handler.postDelayed(this,100);
            }
         };
         // The first tick is posted at once, and the runnable then keeps itself going.
         handler.post(redraw);
         // Clears the will-not-draw flag so that each invalidate actually reaches onDraw.
         setWillNotDraw(false);
         _bus = (IBus) bus;
      }
      else
      {
         handler = null;
         outlinePaint = null;
      }
   }

   /**
    * Called when Detection is completed
    *
    * @param detectionEvent the DetectionEvent carrying the detected tetragon and the image dimensions.
    */
   @Subscribe
   public void onDetectionEvent(DetectionEvent detectionEvent)
   {
      detectedQuad = detectionEvent.tetragon;
      imageWidth = detectionEvent.image.getWidth();
      imageHeight = detectionEvent.image.getHeight();
      lastUpdateMillis = System.currentTimeMillis();
      // The invalidate is posted to the main looper rather than called here, so the event can be
      // delivered on any thread.
      handler.post(new Runnable()
      {
         @Override
         public void run()
         {
            invalidate();
         }
      });
   }

   /**
    * Starts the redraw loop again and joins the bus, which a detach stopped and left.
    */
   @Override
   protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      if (handler != null)
      {
         // The constructor has already posted redraw once. Removing it first keeps a single loop,
         // since two copies would each repost every 100 ms.
         handler.removeCallbacks(redraw);
         handler.post(redraw);
      }
      if (_bus != null)
      {
         _bus.register(this);
      }
   }

   @Override
   protected void onDetachedFromWindow()
   {
      super.onDetachedFromWindow();
      if (handler != null)
      {
         // A null token removes every pending callback, both the redraw loop and any invalidate
         // still queued by onDetectionEvent.
         handler.removeCallbacksAndMessages(null);
      }
      if (_bus != null)
      {
         _bus.unregister(this);
      }
   }

   @Override
   protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
   {
      super.onLayout(changed, left, top, right, bottom);
      boundTop = top;
      boundLeft = left;
      boundRight = right;
      boundBottom = bottom;
      // onDraw reads these two values as the scale numerators.
      _width = Math.abs(right - left);
      _height = Math.abs(boundBottom - boundTop);

   }
   
   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);
      // Moves this view above its siblings in the parent on every frame it draws.
      this.bringToFront();
      long currentTime = System.currentTimeMillis();
      // More than one second after the last event nothing is drawn, so the outline disappears.
      if (currentTime - lastUpdateMillis > 1000)
      {
         return;
      }

      float fraction = 1.0f;

      // Fully opaque for 200 ms, then fade out until one second has passed
      if (currentTime - lastUpdateMillis > 200)
      {
         // For example, 600 ms after the event the fraction is (1000 - 600) / 1000 = 0.4, giving
         // alpha (int)(0.4 * 255) = 102; at 201 ms it is 0.799.
         fraction = (1000 - (currentTime - lastUpdateMillis))/1000.0f;
      }

      // Reached at exactly 1000 ms, where the fraction is 0.
      if (fraction <= 0.0f)
      {
         return;
      }

      if (detectedQuad != null)
      {

         outlinePaint.setColor(Color.argb((int) (fraction * 255.0f), 0, 255, 0));
         canvas.save();
         // For example, a 1080-pixel-wide view over a 2160-pixel-wide image gives xScale 0.5, so
         // after canvas.scale the tetragon's image coordinates fall in view pixels.
         float xScale= (float)_width / imageWidth;
         float yScale= (float)_height / imageHeight;
         canvas.scale(xScale,yScale);


         float bl_x = detectedQuad.getBottomLeft().x;
         float bl_y = detectedQuad.getBottomLeft().y;
         float tl_x = detectedQuad.getTopLeft().x;
         float tl_y = detectedQuad.getTopLeft().y;
         float tr_x = detectedQuad.getTopRight().x;
         float tr_y = detectedQuad.getTopRight().y;
         float br_x = detectedQuad.getBottomRight().x;
         float br_y = detectedQuad.getBottomRight().y;


         // Four lines close the quad, in the order bottom-left, top-left, top-right, bottom-right
         // and back to bottom-left.
         canvas.drawLine(bl_x, bl_y, tl_x, tl_y, outlinePaint);
         canvas.drawLine(tl_x, tl_y, tr_x, tr_y, outlinePaint);
         canvas.drawLine(tr_x, tr_y, br_x, br_y, outlinePaint);
         canvas.drawLine(br_x, br_y, bl_x, bl_y, outlinePaint);
         // Brings back the unscaled canvas saved before scaling.
         canvas.restore();
      }
   }
}
