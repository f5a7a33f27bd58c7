/*
 * Static setters for the three package-private parameter fields of IdParameters, each a plain
 * field write with no null check.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class IdParameters_MembersInjector {
    /**
     * Private, because the class only holds static methods.
     */
    private IdParameters_MembersInjector() {
    }

    /**
     * Sets what getExtractionParameters returns.
     */
    public static void injectExtractionParameters(IdParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(IdParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(IdParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
