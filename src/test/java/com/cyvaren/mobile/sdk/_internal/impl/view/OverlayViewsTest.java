/*
 * Robolectric tests that render overlay views into bitmaps and read single pixels back. The first
 * test lays out the selfie and document overlays at 200x200 and expects a dimmed corner and a
 * fully transparent centre. The second test drives an OutlineOverlayView through a BusImpl it
 * shares with the test, in a fixed order: attach, detach, post, attach again, post. While
 * detached, the view must neither redraw nor react to a DetectionEvent. Once attached again, it
 * must redraw on its own and draw the posted quad in green.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.BusImpl;
import com.cyvaren.mobile.sdk._internal.impl.event.DetectionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selfie and document overlays dim the preview around the frame in the middle and outline it;
 * the outline overlay redraws and hears detections only while attached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewsTest {

    @Test
    public void theSelfieAndDocumentOverlaysDimAroundTheirFrame() {
        // Both overlays get the application context and go through the same layout, draw and
        // assertions in turn.
        for (View overlay : new View[] {new SelfieOverlayView(RuntimeEnvironment.getApplication()),
                new DocumentBaseOverlayView(RuntimeEnvironment.getApplication())}) {
            // With no parent, layout is what gives the view its 200x200 size; without it the width
            // and height stay 0 and the draw covers no pixels.
            overlay.layout(0, 0, 200, 200);
            Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            overlay.draw(new Canvas(drawn));

            // (2,2) lies in the corner, outside the middle frame, so the dimming must leave some
            // alpha there.
            assertTrue(Color.alpha(drawn.getPixel(2, 2)) > 0);
            // 0 is fully transparent black, so the centre at (100,100) must be left completely
            // undrawn.
            assertEquals(0, drawn.getPixel(100, 100));
        }
    }

    @Test
    public void theOutlineOverlayRestsWhileDetachedAndResumesWhenAttachedAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        BusImpl bus = new BusImpl();
        OutlineOverlayView outline = new OutlineOverlayView(activity, null, 0, bus);
        BoundingTetragon quad = new BoundingTetragon();
        // Only the top corners are set, so the top edge runs from (20,20) to (80,20); its midpoint
        // (50,20) is the pixel checked at the end.
        quad.setTopLeft(new Point(20, 20));
        quad.setTopRight(new Point(80, 20));
        // The frame is 100x100, the same size as the later 100x100 layout of the outline view.
        DetectionEvent detected = new DetectionEvent(quad, new DataGPUFrame(new byte[0], ImageFormat.NV21, 100, 100));

        // Adding and then removing the view takes it through a full attach and detach before
        // anything is posted.
        parent.addView(outline);
        parent.removeView(outline);
        // Any invalidation caused by adding or removing the view is cleared, so only a redraw
        // after the detach would count.
        shadowOf(outline).clearWasInvalidated();
        bus.post(detected);
        // One second of main-looper time lets any redraw that is still scheduled run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(outline).wasInvalidated());

        parent.addView(outline);
        // The flag is cleared after attaching again, so the check below sees only redraws the view
        // schedules by itself, with no new event.
        shadowOf(outline).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(outline).wasInvalidated());
        // The event is posted while the view is attached, so this time the view takes it up and
        // the draw below shows its outline.
        bus.post(detected);
        outline.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        outline.draw(new Canvas(drawn));
        // (50,20) is halfway along the top edge, (20+80)/2 = 50 at y 20, so the outline must put
        // green there.
        assertTrue(Color.green(drawn.getPixel(50, 20)) > 0);
    }
}
