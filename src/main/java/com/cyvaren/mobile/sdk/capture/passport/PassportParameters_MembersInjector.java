/*
 * Static setters that write each PassportParameters field directly; the private constructor stops
 * instantiation.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class PassportParameters_MembersInjector {
    private PassportParameters_MembersInjector() {
    }

    /**
     * Must run after construction, since the constructor leaves every field null;
     * getExtractionParameters returns what is set here.
     */
    public static void injectExtractionParameters(PassportParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(PassportParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(PassportParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
