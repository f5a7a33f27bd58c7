/*
 * Passport field extraction that picks an RTTI, KTA or on-device route by its extraction
 * parameters and passes the chosen server, URL and deserializers to the inherited extract.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;

/**
 * Extracts the fields of a passport from its image on the server that the extraction parameters choose.
 */
public class PassportExtractor extends ExtractActivity.Extractor {
    /**
     * RTTI route: server URL, server, answer deserializer and error deserializer.
     */
    String rttiExtractionServerUrl;
    IExtractionServer rttiExtractionServer;
    IPassportDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    /**
     * KTA route, in the same order as the RTTI one.
     */
    String ktaExtractionServerUrl;
    IExtractionServer ktaExtractionServer;
    IPassportDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    /**
     * On-device route; it has no URL.
     */
    IExtractionServer onDeviceExtractionServer;
    IPassportDeserializer onDeviceDeserializer;
    IExceptionResponseDeserializer onDeviceExceptionDeserializer;
    private ExtractionParameters parameters;

    @Inject
    public PassportExtractor() {
    }

    /**
     * Must be called before extract, because extract passes parameters to choose as they stand.
     */
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void extract(Image image) {
        // All four choose calls get the same parameters and their candidates in the same RTTI,
        // KTA, on-device order, so the server, URL and deserializers always come from one route;
        // the on-device URL candidate is null.
        extract(choose(parameters, rttiExtractionServer, ktaExtractionServer, onDeviceExtractionServer),
                choose(parameters, rttiExtractionServerUrl, ktaExtractionServerUrl, null),
                choose(parameters, rttiDeserializer, ktaDeserializer, onDeviceDeserializer),
                choose(parameters, rttiExceptionResponseDeserializer, ktaExceptionResponseDeserializer, onDeviceExceptionDeserializer), image);
    }
}
