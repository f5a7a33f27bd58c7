/*
 * Starts capture screens the way a host app does, with CaptureActivity.PARAMETERS in the intent,
 * through start(). With no licence set, the bill, check and passport screens must finish during
 * setup, cancelled, with a KmcRuntimeException carrying KMC_UT_LICENSE_IMAGE_PROCESSING. The
 * second test uses a passport subclass whose controller uses the Injector's GPU document detector.
 * A back camera is registered, and CameraStandIn.IMAGES points at a generated picture of a light
 * document on a dark table. The test then idles the main looper until the screen finishes and
 * checks the returned image id, the stored image and the green outline. Camera info and the system
 * property are reset in a finally block so later tests do not see them.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.BusImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OutlineOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters;
import com.cyvaren.mobile.sdk.captureimpl.CaptureControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.camera.CameraStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The capture screens as a host app starts them. No licence is set, so each ends with the licence error;
 * the capture after detection is tried behind the check.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void eachCaptureScreenWithNoLicenceEndsWithTheLicenceError() {
        CheckParameters check = new CheckParameters();
        // The check screen gets the FRONT side; the bill and passport screens use default
        // parameters.
        check.side = CheckSide.FRONT;
        for (Activity screen : new Activity[] {start(BillCaptureActivity.class, new BillParameters()),
                start(CheckCaptureActivity.class, check), start(PassportCaptureActivity.class, new PassportParameters())}) {
            ShadowActivity result = shadowOf(screen);
            // Nothing is idled before this check, so each screen must already be finishing once
            // start's setup has returned.
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
            // The error comes back as a Serializable extra under CaptureActivity.ERROR, so it is
            // cast to read its ErrorInfo.
            KmcRuntimeException error = (KmcRuntimeException) result.getResultIntent().getSerializableExtra(CaptureActivity.ERROR);
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, error.getErrorInfo());
        }
    }

    /** The passport screen behind the licence check: its controller detects with the GPU detector that lies after it. */
    public static class PassportScreenBehindTheCheck extends PassportCaptureActivity {
        /**
         * captureController is assigned before super.initController runs, so the parent's
         * initialisation starts with this controller already in place. The view, the detector and
         * the bus are handed over as suppliers, and the detector is looked up through the Injector
         * only when the controller asks for it.
         */
        @Override
        protected void initController(IOverlayView overlayView, CaptureEventHandler eventHandler) {
            ((CaptureActivity) this).captureController = new CaptureControllerImpl(() -> new ImageCaptureView(this),
                    () -> Injector.getInjector(this).getGpuDocumentDetector(), new BusImpl());
            super.initController(overlayView, eventHandler);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void behindTheCheckTheScreenCapturesTheDetectedDocumentStoresItAndReturnsItsId() throws Exception {
        // the camera stand-in shows a light document on a dark table
        BufferedImage table = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        // The table is filled dark grey, (40,40,40), so the white document stands out from it.
        Graphics2D graphics = table.createGraphics();
        graphics.setColor(new Color(40, 40, 40));
        graphics.fillRect(0, 0, 320, 240);
        graphics.setColor(Color.WHITE);
        // The document is 200x140 at (60,50), so it spans (60,50) to (260,190) and is centred:
        // (320-200)/2 = 60 and (240-140)/2 = 50.
        graphics.fillRect(60, 50, 200, 140);
        File picture = File.createTempFile("passport", ".png");
        ImageIO.write(table, "png", picture);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        System.setProperty(CameraStandIn.IMAGES, picture.getAbsolutePath());
        try {
            PassportScreenBehindTheCheck screen = start(PassportScreenBehindTheCheck.class, new PassportParameters());
            // Polls at most 1000 times with 10 ms sleeps, about 10 s. Each pass idles the main
            // looper so posted work runs, and the loop stops as soon as the screen is finishing.
            for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            String id = shadowOf(screen).getResultIntent().getStringExtra(CaptureActivity.IMAGE_ID);
            // The stored image is 320 wide, the width of the whole picture rather than the
            // 200-wide document.
            assertEquals(320, screen.imageStorage.getImage(id).getWidth());
            // the outline overlay, on the Injector's bus, draws the detected document in green
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // The outline overlay is expected to be the second child of the content view's first
            // child; the instanceof check confirms this layout order.
            View outline = layout.getChildAt(1);
            assertTrue(outline instanceof OutlineOverlayView);
            Bitmap drawn = Bitmap.createBitmap(outline.getWidth(), outline.getHeight(), Bitmap.Config.ARGB_8888);
            outline.draw(new Canvas(drawn));
            int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
            drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
            // Any pixel with green passes, so the test does not depend on where the detected
            // corners land once mapped into the view.
            assertTrue(Arrays.stream(pixels).anyMatch(pixel -> android.graphics.Color.green(pixel) > 0));
        } finally {
            ShadowCamera.clearCameraInfo();
            System.clearProperty(CameraStandIn.IMAGES);
        }
    }

    private static <A extends Activity> A start(Class<A> screen, IParameters parameters) {
        // The parameters travel as an intent extra under CaptureActivity.PARAMETERS. setup() takes
        // the screen through create, start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(CaptureActivity.PARAMETERS, parameters);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
