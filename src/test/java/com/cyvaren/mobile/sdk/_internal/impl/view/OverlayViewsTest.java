package com.cyvaren.mobile.sdk._internal.impl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The selfie and document overlays dim the preview around the frame in the middle and outline it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewsTest {

    @Test
    public void theSelfieAndDocumentOverlaysDimAroundTheirFrame() {
        for (View overlay : new View[] {new SelfieOverlayView(RuntimeEnvironment.getApplication()),
                new DocumentBaseOverlayView(RuntimeEnvironment.getApplication())}) {
            overlay.layout(0, 0, 200, 200);
            Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            overlay.draw(new Canvas(drawn));

            assertTrue(Color.alpha(drawn.getPixel(2, 2)) > 0);
            assertEquals(0, drawn.getPixel(100, 100));
        }
    }
}
