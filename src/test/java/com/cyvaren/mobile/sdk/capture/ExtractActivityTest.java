/*
 * Tests of the passport, check and ID extract screens and the bill workflow. Each runs against a
 * fresh ExtractionServerStub whose RTTI and KTA URLs are published as system properties. run()
 * creates the screen, fills its imageStore ("image" 40x20, any other id 30x20), completes setup
 * and polls the main looper in await() until the screen finishes. The tests read the result intent
 * and the server's recorded requests: which server was asked, the document type and the widths of
 * the images sent. Widths tell images apart, for example which check side went first. The @Before
 * and @After methods pair up so that every server started is closed and the properties are
 * cleared.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractorResponse;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdExtractorResponse;
import com.cyvaren.mobile.sdk.capture.id.IdParameters;
import com.cyvaren.mobile.sdk.capture.id.IdParameters_Factory;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractorResponse;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_Factory;

import extraction.ExtractionServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The extract screens and the bill workflow as a host app starts them, against the RTTI/KTA stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtractActivityTest {
    /**
     * Relative path, resolved against the working directory the tests run in.
     */
    private static final String DATA = "stubs/servers/extraction/extraction-data.json";
    private ExtractionServerStub server;

    @Before
    public void startServer() throws IOException {
        start(new File(DATA));
    }

    private void start(File data) throws IOException {
        // Port 0 lets the system choose a free port, and the URLs below report where the server
        // actually listens.
        server = new ExtractionServerStub(data, 0);
        // The screens under test reach the server only through these two properties.
        System.setProperty(ExtractionParameters.RTTI_URL, server.rttiUrl);
        System.setProperty(ExtractionParameters.KTA_URL, server.ktaUrl);
    }

    @After
    public void stopServer() {
        // Closes whichever server is current, including the one that
        // aMissingStoredImageAndAServerErrorEndTheScreenWithTheirError restarts.
        server.close();
        System.clearProperty(ExtractionParameters.RTTI_URL);
        System.clearProperty(ExtractionParameters.KTA_URL);
    }

    @Test
    public void passportExtractReturnsTheDataFilesFieldsForAJpegFromRtti() throws Exception {
        // Only "image" is stored, and default parameters send it to RTTI.
        ShadowActivity screen = run(PassportExtractActivity.class, new PassportParameters(), "image");

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        PassportExtractorResponse response = (PassportExtractorResponse) screen.getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
        assertEquals(8, response.getFields().size());
        assertEquals("SAMPLE", response.getField("Surname").getValue());
        assertEquals("X0000001", response.getField("DocumentNumber").getValue());
        assertEquals("rtti", server.requests.get(0).server);
        // Only the 40-wide "image" was sent, so the request held exactly one picture.
        assertEquals(Arrays.asList(40), server.requests.get(0).imageWidths);
    }

    @Test
    public void checkExtractSendsBothSidesFrontFirst() throws Exception {
        for (CheckSide side : new CheckSide[] {CheckSide.FRONT, CheckSide.BACK}) {
            CheckParameters parameters = new CheckParameters();
            parameters.side = side;
            // reverseSideCheck names the stored "reverse" image as the other side of the check.
            parameters.reverseSideCheck = new CheckParameters.ReverseSideCheck();
            parameters.reverseSideCheck.processedImageId = "reverse";

            // Both runs use the same server, so its request list holds the FRONT run at index 0
            // and the BACK run at index 1.
            ShadowActivity screen = run(CheckExtractActivity.class, parameters, "image", "reverse");

            assertEquals(Activity.RESULT_OK, screen.getResultCode());
            CheckExtractorResponse response = (CheckExtractorResponse) screen.getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
            assertEquals("125.40", response.getField("Amount").getValue());
        }
        // the image is 40 wide, the stored reverse 30: the front goes first
        assertEquals(Arrays.asList(40, 30), server.requests.get(0).imageWidths);
        // With side BACK, "image" (40) is the back, so the stored reverse (30) is sent first as
        // the front.
        assertEquals(Arrays.asList(30, 40), server.requests.get(1).imageWidths);
    }

    @Test
    public void idExtractReturnsTheDataFilesFieldsFromKta() throws Exception {
        // The provider hands back ExtractionParameters set to KTA, while the look-and-feel and
        // processing factories give their defaults.
        IdParameters kta = IdParameters_Factory.create(() -> extraction(ExtractionParameters.ExtractionType.KTA),
                LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();

        ShadowActivity screen = run(IdExtractActivity.class, kta, "image");

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        IdExtractorResponse response = (IdExtractorResponse) screen.getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
        assertEquals("D1234567", response.getField("DocumentNumber").getValue());
        assertEquals(7, response.getFields().size());
        assertEquals("kta", server.requests.get(0).server);
    }

    @Test
    public void billWorkflowCapturesABillThenExtractsItsFields() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillWorkflowActivity.class)
                .putExtra(CaptureActivity.PARAMETERS, new BillParameters());
        ActivityController<BillWorkflowActivity> controller = Robolectric.buildActivity(BillWorkflowActivity.class, intent).setup();
        // Setting up the workflow starts the bill capture screen for a result; the test reads that
        // intent and checks its target.
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(BillCaptureActivity.class.getName(), capture.getComponent().getClassName());

        // the capture screen ends with its picture's id (capture itself lies behind the licence check)
        ((ExtractActivity<?>) controller.get()).imageStore.putImage("bill", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        // The workflow is paused before the result arrives and resumed afterwards, in the order
        // Android uses to deliver a result. await then waits for the extraction to finish.
        controller.pause();
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.IMAGE_ID, "bill"));
        ShadowActivity workflow = await(controller.resume().get());

        assertEquals(Activity.RESULT_OK, workflow.getResultCode());
        Bill bill = (Bill) workflow.getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
        assertEquals("84.15", bill.getAmount().getValue());
        assertEquals("JOHN SAMPLE", bill.getName().getValue());
        assertEquals("Example Power Co", bill.getBillers().getValue());
        // The workflow asked the server for the "bill" document type.
        assertEquals("bill", server.requests.get(0).documentType);

        // as a host app meets it, the capture screen ends with the licence error, and so does the workflow
        ActivityController<BillWorkflowActivity> unlicensed = Robolectric.buildActivity(BillWorkflowActivity.class, intent).setup();
        // A real capture screen is started on the captured intent; without a licence it ends
        // cancelled with the licence error.
        ShadowActivity captureScreen = shadowOf(Robolectric.buildActivity(BillCaptureActivity.class, capture).setup().get());
        // Its result code and intent are handed to the new workflow as they are.
        shadowOf(unlicensed.get()).receiveResult(capture, captureScreen.getResultCode(), captureScreen.getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlicensed.get()).getResultCode());
        KmcRuntimeException error = (KmcRuntimeException) shadowOf(unlicensed.get()).getResultIntent().getSerializableExtra(CaptureActivity.ERROR);
        // The workflow ends with the same ErrorInfo it received from the capture screen.
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, error.getErrorInfo());
    }

    @Test
    public void theExtractionParametersChooseTheServer() throws Exception {
        PassportParameters kta = PassportParameters_Factory.create(() -> extraction(ExtractionParameters.ExtractionType.KTA),
                LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();

        ShadowActivity screen = run(PassportExtractActivity.class, kta, "image");

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        PassportExtractorResponse response = (PassportExtractorResponse) screen.getResultIntent().getSerializableExtra(CaptureActivity.RESULT);
        assertEquals("SAMPLE", response.getField("Surname").getValue());
        assertEquals("kta", server.requests.get(0).server);

        // on-device extraction asks no server: with no cached bundle, the on-device extractor's error ends the screen
        PassportParameters onDevice = PassportParameters_Factory.create(() -> extraction(ExtractionParameters.ExtractionType.ON_DEVICE),
                LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create()).get();

        // The KTA run above made one request, so the count of 1 below shows the on-device run
        // reached no server.
        screen = run(PassportExtractActivity.class, onDevice, "image");

        assertEquals(Activity.RESULT_CANCELED, screen.getResultCode());
        assertTrue(screen.getResultIntent().getSerializableExtra(CaptureActivity.ERROR) instanceof IllegalStateException);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aMissingStoredImageAndAServerErrorEndTheScreenWithTheirError() throws Exception {
        // No image is stored while the intent still names "image", so the screen fails with
        // KMC_UI_INVALID_IMAGES before any request is made.
        ShadowActivity screen = run(PassportExtractActivity.class, new PassportParameters());

        assertEquals(Activity.RESULT_CANCELED, screen.getResultCode());
        KmcRuntimeException missing = (KmcRuntimeException) screen.getResultIntent().getSerializableExtra(CaptureActivity.ERROR);
        assertEquals(ErrorInfo.KMC_UI_INVALID_IMAGES, missing.getErrorInfo());
        assertTrue(server.requests.isEmpty());

        // The first server is closed before start() replaces the field, so it is not left running.
        server.close();
        File data = File.createTempFile("extraction", ".json");
        // The data file has only a "check" entry, so a passport request finds no matching document
        // type.
        Files.write(data.toPath(), "{\"check\":{\"Amount\":\"1\"}}".getBytes());
        start(data);

        screen = run(PassportExtractActivity.class, new PassportParameters(), "image");

        assertEquals(Activity.RESULT_CANCELED, screen.getResultCode());
        Exception error = (Exception) screen.getResultIntent().getSerializableExtra(CaptureActivity.ERROR);
        // The message is also the assertion message, so a failure shows the server's actual reply.
        assertTrue(error.getMessage(), error.getMessage().startsWith("UNKNOWN_DOCUMENT_TYPE"));
    }

    private static ExtractionParameters extraction(ExtractionParameters.ExtractionType type) {
        ExtractionParameters parameters = new ExtractionParameters();
        parameters.setExtractionType(type);
        return parameters;
    }

    /** Starts the screen on the stored "image" (40x20; "reverse" is 30x20) and waits for its result. */
    private static <A extends ExtractActivity<?>> ShadowActivity run(Class<A> screen, IParameters parameters, String... stored)
            throws InterruptedException {
        // IMAGE_ID is always "image", so a call that stores nothing under that id starts a screen
        // with no image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(CaptureActivity.PARAMETERS, parameters).putExtra(CaptureActivity.IMAGE_ID, "image");
        // Only create runs here, so images can be put into the screen's imageStore before setup
        // takes it through the rest of its lifecycle.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).create();
        for (String id : stored) {
            // "image" is made 40x20 and any other id 30x20, so the widths the server records tell
            // which image was sent.
            controller.get().imageStore.putImage(id, Bitmap.createBitmap(id.equals("image") ? 40 : 30, 20, Bitmap.Config.ARGB_8888));
        }
        return await(controller.setup().get());
    }

    private static ShadowActivity await(Activity activity) throws InterruptedException {
        // At most 1000 polls of 10 ms, about 10 s. Each idles the main looper so the screen's
        // posted work, such as finishing, can run.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity);
    }
}
