/*
 * Dagger module for the bill screens: it passes ExtractionParameters through and binds
 * IBillDeserializer to the injected RttiBillExtractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the bill screens.
 */
@Module
public class BillCaptureModule {
    @Provides
    public ExtractionParameters getExtractionParameters(ExtractionParameters extractionParameters) {
        return extractionParameters;
    }

    /**
     * Requests for IBillDeserializer receive this RttiBillExtractor instance.
     */
    @Provides
    public IBillDeserializer getIBillDeserializerKta(Context context, RttiBillExtractor extractor) {
        return extractor;
    }
}
