/*
 * Holds the inputs of a check capture: the side being captured, the other side's processed image
 * id once it exists, and the extraction, look-and-feel and processing parameters filled by
 * CheckParameters_MembersInjector. As an IParameters it is Serializable and can travel in an
 * intent extra, so its fields must serialize too.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import java.io.Serializable;

import javax.inject.Inject;

public class CheckParameters implements IParameters {
    /** The other side of the check, already captured. */
    public static class ReverseSideCheck implements Serializable {
        /**
         * Id of the processed image of the other side; null unless set.
         */
        public String processedImageId;
    }

    public CheckSide side;
    /**
     * Null unless set; ReverseSideCheck is Serializable so that it can travel with the parameters.
     */
    public ReverseSideCheck reverseSideCheck;
    /**
     * Package-private so that the members injector in this package can set these fields; each is
     * null until it does.
     */
    ExtractionParameters extractionParameters;
    LookAndFeelParameters lookAndFeelParameters;
    ProcessingParameters processingParameters;

    @Inject
    public CheckParameters() {
    }

    @Override
    public ExtractionParameters getExtractionParameters() {
        // Returns null if the injector has not run; CheckExtractor.send guards only against a null
        // CheckParameters and passes a null ExtractionParameters on to choose.
        return extractionParameters;
    }
}
