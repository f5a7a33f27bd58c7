package com.cyvaren.mobile.sdk.capture.check;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The check capture screen's side handling, read from its CheckParameters (the screen itself ends
 * with the licence error, after it has set its detection settings).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCaptureActivityTest {

    /** The screen, with access to the store and the camera view it inherits. */
    public static class Screen extends CheckCaptureActivity {
        IImageStorage storage() {
            return imageStorage;
        }

        boolean usesVideoFrame() {
            return ((ImageCaptureView) getCameraView()).getUseVideoFrame();
        }
    }

    @Test
    public void theSideAndTheStoredReverseImageShapeTheDetectionSettings() {
        Screen front = start(CheckSide.FRONT, null);
        assertEquals(CheckSide.FRONT, front.presenter.getDetectionSettings().getSide());
        assertTrue(front.usesVideoFrame());

        // a back side whose reverse is stored takes the reverse's aspect ratio, whichever way it is turned
        front.storage().putImage("reverse", Bitmap.createBitmap(20, 50, Bitmap.Config.ARGB_8888));
        Screen back = start(CheckSide.BACK, "reverse");
        assertEquals(CheckSide.BACK, back.presenter.getDetectionSettings().getSide());
        assertEquals(2.5, back.presenter.getDetectionSettings().getTargetFrameAspectRatio(), 1e-9);
        assertFalse(back.usesVideoFrame());

        // a reverse that is not stored keeps the defaults; no side is no side, and no video frame
        double defaultRatio = new CheckDetectionSettings().getTargetFrameAspectRatio();
        assertEquals(defaultRatio, start(CheckSide.BACK, "missing").presenter.getDetectionSettings().getTargetFrameAspectRatio(), 1e-9);
        Screen none = start(null, null);
        assertNull(none.presenter.getDetectionSettings().getSide());
        assertFalse(none.usesVideoFrame());
    }

    private static Screen start(CheckSide side, String reverseId) {
        CheckParameters parameters = new CheckParameters();
        parameters.side = side;
        if (reverseId != null) {
            parameters.reverseSideCheck = new CheckParameters.ReverseSideCheck();
            parameters.reverseSideCheck.processedImageId = reverseId;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra(CaptureActivity.PARAMETERS, parameters);
        return Robolectric.buildActivity(Screen.class, intent).create().get();
    }
}
