/*
 * Starts the passport capture screen from an intent carrying PassportParameters and checks what
 * its creation leaves behind: an OverlayViewImpl as the frame view, an adapter, and one injector
 * shared by the application and the activity. It then checks that the injector holds the very
 * ExtractionParameters object placed in the intent's parameters.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Intent;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewImpl;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassportCaptureActivityTest {

    @Test
    public void startsThroughTheInjectorWithItsFieldsSetAndItsParametersHeld() {
        PassportParameters parameters = new PassportParameters();
        parameters.extractionParameters = new ExtractionParameters();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportCaptureActivity.class)
                .putExtra(CaptureActivity.PARAMETERS, parameters);

        // create() drives only onCreate, so the fields asserted below must already be set during
        // creation, before any start or resume.
        PassportCaptureActivity activity = Robolectric.buildActivity(PassportCaptureActivity.class, intent).create().get();

        assertTrue(activity.frameView instanceof OverlayViewImpl);
        assertNotNull(activity.adapter);
        Injector injector = Injector.getInjector(RuntimeEnvironment.getApplication());
        // assertSame checks identity, so this holds only if the application and the activity both
        // reach one injector instance rather than two equal ones.
        assertSame(injector, Injector.getInjector(activity));
        // the screen's extraction parameters are the held ones, which the extraction server reads
        assertSame(parameters.extractionParameters, injector.getExtractionParameters());
    }
}
