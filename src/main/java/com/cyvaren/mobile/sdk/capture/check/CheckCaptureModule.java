/*
 * Dagger module for the check screens. It binds IParameters to CheckParameters, reads the RTTI and
 * KTA URLs from system properties, and binds servers, deserializers, error readers and JSON
 * helpers, with one provider per server kind for each interface. The two nested classes turn an
 * error JSON body into an Exception through the matching helper. Both deserializer providers hand
 * out the RttiCheckExtractor.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

/**
 * Bindings of the check capture and extract screens.
 */
@Module
public class CheckCaptureModule {
    /**
     * Builds a new KtaJsonExactionHelper on each call and returns its error for the body; it holds
     * no state, so one instance may be shared.
     */
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public KtaExceptionResponseDeserializer() {
        }

        @Override
        public Exception deserialize(String json) {
            return new KtaJsonExactionHelper().error(json);
        }
    }

    /**
     * Same as the KTA reader, but with the RTTI helper, for error bodies in the RTTI format.
     */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public RttiExceptionResponseDeserializer() {
        }

        @Override
        public Exception deserialize(String json) {
            return new RttiJsonExactionHelper().error(json);
        }
    }

    @Provides
    public ExtractionParameters getExtractionParameters(ExtractionParameters extractionParameters) {
        return extractionParameters;
    }

    @Provides
    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters lookAndFeelParameters) {
        return lookAndFeelParameters;
    }

    @Provides
    public ProcessingParameters getProcessingParameters(ProcessingParameters processingParameters) {
        return processingParameters;
    }

    /**
     * An injection of IParameters from this module yields a CheckParameters, whose own fields are
     * filled by CheckParameters_MembersInjector.
     */
    @Provides
    public IParameters getIParameters(CheckParameters parameters) {
        return parameters;
    }

    /**
     * Read on each provision; an unset property yields the empty string given as the default.
     */
    @Provides
    public String getUriRtti() {
        return System.getProperty(ExtractionParameters.RTTI_URL, "");
    }

    /**
     * Same as above, for the KTA server's property.
     */
    @Provides
    public String getUriKta() {
        return System.getProperty(ExtractionParameters.KTA_URL, "");
    }

    /**
     * Returns the injected RttiCheckExtractor, the same type that the RTTI provider below returns.
     */
    @Provides
    public ICheckDeserializer getICheckDeserializerKta(Context context, RttiCheckExtractor extractor) {
        return extractor;
    }

    @Provides
    public ICheckDeserializer getICheckDeserializerRtti(Context context, RttiCheckExtractor extractor) {
        return extractor;
    }

    @Provides
    public ICheckDetector getICheckDetector(CheckDetector detector) {
        return detector;
    }

    @Provides
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    @Provides
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    /**
     * KtaCheckExtractor differs from the RTTI client in carrying a session id provider factory.
     */
    @Provides
    public ICheckExtractionServer getIExtractionServerKta(KtaCheckExtractor server) {
        return server;
    }

    @Provides
    public ICheckExtractionServer getIExtractionServerRtti(RttiCheckExtractor server) {
        return server;
    }

    /**
     * Each helper provider only widens its argument's type to IJsonExactionHelper.
     */
    @Provides
    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    @Provides
    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }
}
