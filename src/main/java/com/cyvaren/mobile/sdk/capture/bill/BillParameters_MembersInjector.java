/*
 * Fills the three fields of BillParameters after construction, with one static method per field.
 * Each call touches a separate field, so the order is free, and a repeated call replaces the
 * value. Until injectExtractionParameters runs, getExtractionParameters returns null.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class BillParameters_MembersInjector {
    private BillParameters_MembersInjector() {
    }

    public static void injectExtractionParameters(BillParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(BillParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(BillParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
