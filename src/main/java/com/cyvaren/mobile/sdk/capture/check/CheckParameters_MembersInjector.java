/*
 * Static setters that fill the three package-private parameter fields of CheckParameters, one
 * field each, with no null check.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class CheckParameters_MembersInjector {
    /**
     * Private, because the class only holds static methods.
     */
    private CheckParameters_MembersInjector() {
    }

    /**
     * Sets what getExtractionParameters returns, and so which server CheckExtractor sends to.
     */
    public static void injectExtractionParameters(CheckParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(CheckParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(CheckParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
