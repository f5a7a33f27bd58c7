/*
 * Dagger module for the passport screens. It hands the passport parameters out as IParameters and
 * reads the RTTI and KTA server URLs from system properties. It binds the extraction servers,
 * answer deserializers, error deserializers and JSON helpers of the RTTI, KTA and on-device
 * routes. Its nested classes adapt the JSON helpers and the on-device ID extractor to the
 * extraction interfaces.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IPassportDetector;
import com.cyvaren.kmc.ken.engines.PassportDetector;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.id.IIdExtractionServer;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Bindings of the passport capture and extract screens.
 */
@Module
public class PassportCaptureModule {
    /**
     * Turns a KTA error body into an Exception by handing it to a new KtaJsonExactionHelper on
     * each call.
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
     * Same as the KTA variant, but reads the error body with RttiJsonExactionHelper.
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

    /** Reads the on-device server's answers, which come in the RTTI shape. */
    public static class OnDevicePassportDeserializer implements IPassportDeserializer {
        /**
         * The context is only accepted for injection; it is not kept.
         */
        @Inject
        public OnDevicePassportDeserializer(Context context) {
        }

        @Override
        public PassportExtractorResponse deserialize(Context context, String json) {
            // Each call parses into a new response, so no state is shared between answers.
            return (PassportExtractorResponse) new PassportExtractorResponse().read(json);
        }
    }

    /**
     * The on-device server (of passports and IDs): extracts with the ID extractor that
     * OnDeviceExtractionInjector hands it, and answers in the RTTI shape.
     */
    public static class PassportOnDeviceExtractionServer extends OnDeviceExtractionServer implements IIdExtractionServer {
        /**
         * The context is not stored; extraction relies only on the inherited idExtractor.
         */
        @Inject
        public PassportOnDeviceExtractionServer(Context context) {
        }

        /**
         * The url is ignored and only images[0] is read, so at least one image must be given, or
         * the array access throws.
         */
        @Override
        public String extract(String url, Image... images) throws IOException {
            JsonArray fields = new JsonArray();
            // Each DataField becomes one {"name","value"} object, in the order the extractor
            // returns them; a field named DocumentNumber with value X1 yields
            // {"fields":[{"name":"DocumentNumber","value":"X1"}]}.
            for (DataField field : idExtractor.extract(images[0])) {
                JsonObject named = new JsonObject();
                named.addProperty("name", field.getName());
                // String.valueOf writes a null value as the text "null", not as JSON null.
                named.addProperty("value", String.valueOf(field.getObject()));
                fields.add(named);
            }
            JsonObject answer = new JsonObject();
            answer.add("fields", fields);
            return answer.toString();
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
     * The PassportParameters given here gets its three fields from
     * PassportParameters_MembersInjector, not from its constructor.
     */
    @Provides
    public IParameters getIParameters(PassportParameters parameters) {
        return parameters;
    }

    @Provides
    public String getUriRtti() {
        // An unset property yields the empty string, not null.
        return System.getProperty(ExtractionParameters.RTTI_URL, "");
    }

    @Provides
    public String getUriKta() {
        return System.getProperty(ExtractionParameters.KTA_URL, "");
    }

    /**
     * The KTA route also gets the RTTI extractor, whose deserialize recognises KTA answers by
     * itself.
     */
    @Provides
    public IPassportDeserializer getIPassportDeserializerKta(Context context, RttiPassportExtractor extractor) {
        return extractor;
    }

    @Provides
    public IPassportDeserializer getIPassportDeserializerRtti(Context context, RttiPassportExtractor extractor) {
        return extractor;
    }

    @Provides
    public IPassportDetector getIPassportDetector(PassportDetector detector) {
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

    @Provides
    public IExtractionServer getIExtractionServerKta(KtaPassportExtractor server) {
        return server;
    }

    @Provides
    public IExtractionServer getIExtractionServerRtti(RttiPassportExtractor server) {
        return server;
    }

    /**
     * The on-device server answers in the same {"fields":[...]} JSON as the servers, so its
     * answers go through the on-device deserializer below.
     */
    @Provides
    public IExtractionServer getOnDeviceExtractionServer(PassportOnDeviceExtractionServer server) {
        return server;
    }

    @Provides
    public IPassportDeserializer getOnDevicePassportDeserializer(OnDevicePassportDeserializer deserializer) {
        return deserializer;
    }

    @Provides
    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    @Provides
    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }
}
