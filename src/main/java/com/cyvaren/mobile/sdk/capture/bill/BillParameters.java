/*
 * Bill screen parameters whose three fields are filled by BillParameters_MembersInjector after
 * construction.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import javax.inject.Inject;

public class BillParameters implements IParameters {
    /**
     * Package-private so that the members injector in this package can assign it.
     */
    ExtractionParameters extractionParameters;
    LookAndFeelParameters lookAndFeelParameters;
    ProcessingParameters processingParameters;

    @Inject
    public BillParameters() {
    }

    /**
     * Returns null until injectExtractionParameters has run, since the constructor sets nothing.
     */
    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }
}
