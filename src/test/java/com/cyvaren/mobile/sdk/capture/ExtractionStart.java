package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_Factory;

import extraction.ExtractionServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import javax.inject.Provider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the RTTI/KTA extraction stand-in here (see README) with the data file -Ddata on the port -Dport.
 * With -Dscreen (PassportExtractActivity, CheckExtractActivity or IdExtractActivity) it starts that extract
 * screen as a host app does, on the image file -Dimage with the extraction type -Dtype (RTTI, KTA or
 * ON_DEVICE), and prints its result; without, it serves until the end of its input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtractionStart {

    @Test
    public void start() throws Exception {
        try (ExtractionServerStub server = new ExtractionServerStub(
                new File(System.getProperty("data", "stubs/servers/extraction/extraction-data.json")), Integer.getInteger("port", 0))) {
            System.setProperty(ExtractionParameters.RTTI_URL, server.rttiUrl);
            System.setProperty(ExtractionParameters.KTA_URL, server.ktaUrl);
            System.out.println("RTTI stand-in at " + server.rttiUrl + ", KTA stand-in at " + server.ktaUrl);
            String screen = System.getProperty("screen");
            if (screen == null) {
                System.out.println("serving until the end of input");
                while (System.in.read() >= 0) {
                    // serve
                }
                return;
            }
            ExtractionParameters extraction = new ExtractionParameters();
            extraction.setExtractionType(ExtractionParameters.ExtractionType.valueOf(System.getProperty("type", "RTTI")));
            Provider<ExtractionParameters> chosen = () -> extraction;
            Class<? extends ExtractActivity<?>> activity = screen.equals("CheckExtractActivity") ? CheckExtractActivity.class
                    : screen.equals("IdExtractActivity") ? IdExtractActivity.class : PassportExtractActivity.class;
            IParameters parameters = activity == CheckExtractActivity.class
                    ? CheckParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get()
                    : activity == IdExtractActivity.class
                    ? IdParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get()
                    : PassportParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity)
                    .putExtra(CaptureActivity.PARAMETERS, parameters).putExtra(CaptureActivity.IMAGE_ID, "image");
            ActivityController<? extends ExtractActivity<?>> controller = Robolectric.buildActivity(activity, intent).create();
            String image = System.getProperty("image");
            Bitmap bitmap = image == null ? Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888) : BitmapFactory.decodeFile(image);
            controller.get().imageStore.putImage("image", bitmap);
            Activity started = controller.setup().get();
            for (int i = 0; i < 3000 && !started.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Object result = shadowOf(started).getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
            if (result instanceof ExtractorResponse) {
                ((ExtractorResponse) result).getFields().forEach((name, field) -> System.out.println(name + " = " + field.getValue()));
            } else {
                System.out.println("error: " + shadowOf(started).getResultIntent().getSerializableExtra(CaptureActivity.ERROR));
            }
        }
    }
}
