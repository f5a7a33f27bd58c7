/*
 * Holds three candidate sets (RTTI, KTA and on-device), each with a server, a deserializer and an
 * error reader, plus URLs for the two remote servers, all filled through
 * IdExtractor_MembersInjector. On extract it passes the stored extraction parameters to choose
 * four times, with candidates in the same order so that one set is used together, and hands the
 * picks with the image to the base extract. setParameters must run first; IdExtractActivity calls
 * it in onCreate.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;

/**
 * Extracts the fields of an ID from its image on the server that the extraction parameters choose.
 */
public class IdExtractor extends ExtractActivity.Extractor {
    String rttiExtractionServerUrl;
    IIdExtractionServer rttiExtractionServer;
    IIdDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    IIdExtractionServer ktaExtractionServer;
    IIdDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    IIdExtractionServer onDeviceExtractionServer;
    IIdDeserializer onDeviceDeserializer;
    IExceptionResponseDeserializer onDeviceExceptionDeserializer;
    /**
     * Null until setParameters is called, and passed to choose as it stands.
     */
    private ExtractionParameters parameters;

    @Inject
    public IdExtractor() {
    }

    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void extract(Image image) {
        // The third URL is null because the on-device set has no server address field.
        extract(choose(parameters, rttiExtractionServer, ktaExtractionServer, onDeviceExtractionServer),
                choose(parameters, rttiExtractionServerUrl, ktaExtractionServerUrl, null),
                choose(parameters, rttiDeserializer, ktaDeserializer, onDeviceDeserializer),
                choose(parameters, rttiExceptionResponseDeserializer, ktaExceptionResponseDeserializer, onDeviceExceptionDeserializer), image);
    }
}
