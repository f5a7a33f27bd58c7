/*
 * Runs as a JUnit test so Robolectric can host real screens from the command line. It starts
 * ExtractionServerStub on -Ddata and -Dport and publishes the RTTI and KTA URLs as system
 * properties. With no -Dscreen it blocks on standard input until it ends, keeping the server open.
 * Otherwise it looks the screen up by simple name in SCREENS and builds parameters for its
 * document kind with the chosen extraction type. It then starts the screen as Android would, waits
 * up to 30 s for it to finish, and prints the result code followed by the image id, the extracted
 * fields, the Bill's fields or the error. The try-with-resources block closes the server on every
 * path.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdParameters_Factory;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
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
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Provider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the RTTI/KTA extraction stand-in here (see README) with the data file -Ddata on the port -Dport.
 * With -Dscreen (one of SCREENS) it starts that screen as a host app does, with the extraction type -Dtype
 * (RTTI, KTA or ON_DEVICE) and a check's side -Dside (FRONT or BACK), an extract screen on the image file
 * -Dimage, and prints its result code and what it returns; without, it serves until the end of its input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtractionStart {
    /**
     * -Dscreen must match one of these simple names; the error for an unknown name lists them all.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(PassportExtractActivity.class, CheckExtractActivity.class,
            IdExtractActivity.class, BillCaptureActivity.class, CheckCaptureActivity.class, PassportCaptureActivity.class, BillWorkflowActivity.class);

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
                // read() returns -1 only at end of input, so this thread blocks here while the
                // server stays open until the try block closes it.
                while (System.in.read() >= 0) {
                    // serve
                }
                return;
            }
            // An unknown name throws IllegalArgumentException listing every accepted name.
            Class<? extends Activity> activity = SCREENS.stream().filter(each -> each.getSimpleName().equals(screen)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("-Dscreen=" + screen + " is none of "
                            + SCREENS.stream().map(Class::getSimpleName).collect(Collectors.joining(", "))));
            ExtractionParameters extraction = new ExtractionParameters();
            // valueOf throws IllegalArgumentException for a -Dtype outside the enum; with no
            // -Dtype, RTTI is used.
            extraction.setExtractionType(ExtractionParameters.ExtractionType.valueOf(System.getProperty("type", "RTTI")));
            Provider<ExtractionParameters> chosen = () -> extraction;
            // The check parameters are built whatever the screen, because the side has to be set
            // before the choice below; only the check screens use them.
            CheckParameters check = CheckParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();
            check.side = CheckSide.valueOf(System.getProperty("side", "FRONT"));
            // Check screens get the check parameters, the ID extract screen gets ID parameters and
            // the passport screens get passport parameters. Everything else, the bill capture
            // screen and the bill workflow, falls through to bill parameters. All of them share
            // one extraction choice.
            IParameters parameters = activity == CheckExtractActivity.class || activity == CheckCaptureActivity.class ? check
                    : activity == IdExtractActivity.class
                    ? IdParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get()
                    : activity == PassportExtractActivity.class || activity == PassportCaptureActivity.class
                    ? PassportParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get()
                    : BillParameters_Factory.create(chosen, LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(CaptureActivity.PARAMETERS, parameters);
            Activity started;
            if (activity == BillWorkflowActivity.class) {
                // the workflow starts the bill capture screen for its result, which is handed back to it as Android does
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
                // The capture screen the workflow asked for is run to completion first. The
                // workflow is then paused, given that screen's result code and intent, and
                // resumed, the order in which Android delivers a result.
                Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
                Activity captured = await(Robolectric.buildActivity(BillCaptureActivity.class, capture).setup().get());
                controller.pause();
                shadowOf(controller.get()).receiveResult(capture, shadowOf(captured).getResultCode(), shadowOf(captured).getResultIntent());
                started = await(controller.resume().get());
            } else if (ExtractActivity.class.isAssignableFrom(activity)) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity,
                        intent.putExtra(CaptureActivity.IMAGE_ID, "image")).create();
                String image = System.getProperty("image");
                // Without -Dimage, a blank 400x300 bitmap is stored instead of a decoded file.
                Bitmap bitmap = image == null ? Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888) : BitmapFactory.decodeFile(image);
                ((ExtractActivity<?>) controller.get()).imageStore.putImage("image", bitmap);
                started = await(controller.setup().get());
            } else {
                started = await(Robolectric.buildActivity(activity, intent).setup().get());
            }
            Intent data = shadowOf(started).getResultIntent();
            int code = shadowOf(started).getResultCode();
            System.out.println("result code " + code + (code == Activity.RESULT_OK ? " (RESULT_OK)" : " (RESULT_CANCELED)"));
            Object result = data.getSerializableExtra(CaptureActivity.RESULT);
            // An IMAGE_ID extra is checked first, then an ExtractorResponse, then a Bill, and
            // anything else is printed as the error extra.
            if (data.hasExtra(CaptureActivity.IMAGE_ID)) {
                System.out.println("IMAGE_ID = " + data.getStringExtra(CaptureActivity.IMAGE_ID));
            } else if (result instanceof ExtractorResponse) {
                ((ExtractorResponse) result).getFields().forEach((name, field) -> System.out.println(name + " = " + field.getValue()));
            } else if (result instanceof Bill) {
                // getDeclaredMethods gives no fixed order, so the methods are sorted by name to
                // print the fields in a stable order.
                Method[] getters = Bill.class.getDeclaredMethods();
                Arrays.sort(getters, Comparator.comparing(Method::getName));
                for (Method getter : getters) {
                    if (getter.getReturnType() == Field.class) {
                        Field field = (Field) getter.invoke(result);
                        // substring(3) drops the "get" prefix, so getAmount prints as "Amount =
                        // ..."; a null Field prints as null.
                        System.out.println(getter.getName().substring(3) + " = " + (field == null ? null : field.getValue()));
                    }
                }
            } else {
                System.out.println("error: " + data.getSerializableExtra(CaptureActivity.ERROR));
            }
        }
    }

    /** Idles the main looper until the screen finishes (30 s at most). */
    private static Activity await(Activity activity) throws InterruptedException {
        // 3000 polls of 10 ms each, about 30 s, end early once the screen is finishing.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
