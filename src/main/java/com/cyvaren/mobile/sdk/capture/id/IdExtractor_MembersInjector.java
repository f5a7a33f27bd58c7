/*
 * Static setters for the eleven package-private fields of IdExtractor: URL, server, deserializer
 * and error reader for RTTI and for KTA, and server, deserializer and error reader for on-device.
 * Each writes its argument straight into its field, with no null check. Fields left unset are null
 * when extract passes them to choose.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

public final class IdExtractor_MembersInjector {
    /**
     * Private, because the class only holds static setters.
     */
    private IdExtractor_MembersInjector() {
    }

    /**
     * RTTI set: these fill the first candidate of each choose in IdExtractor.extract.
     */
    public static void injectRttiExtractionServerUrl(IdExtractor instance, String rttiExtractionServerUrl) {
        instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
    }

    public static void injectRttiExtractionServer(IdExtractor instance, IIdExtractionServer rttiExtractionServer) {
        instance.rttiExtractionServer = rttiExtractionServer;
    }

    public static void injectRttiDeserializer(IdExtractor instance, IIdDeserializer rttiDeserializer) {
        instance.rttiDeserializer = rttiDeserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
        instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    }

    /**
     * KTA set: these fill the second candidate of each choose.
     */
    public static void injectKtaExtractionServerUrl(IdExtractor instance, String ktaExtractionServerUrl) {
        instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
    }

    public static void injectKtaExtractionServer(IdExtractor instance, IIdExtractionServer ktaExtractionServer) {
        instance.ktaExtractionServer = ktaExtractionServer;
    }

    public static void injectKtaDeserializer(IdExtractor instance, IIdDeserializer ktaDeserializer) {
        instance.ktaDeserializer = ktaDeserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }

    /**
     * On-device set: these fill the third candidate. There is no on-device URL setter, because
     * extract passes null in that place.
     */
    public static void injectOnDeviceExtractionServer(IdExtractor instance, IIdExtractionServer onDeviceExtractionServer) {
        instance.onDeviceExtractionServer = onDeviceExtractionServer;
    }

    public static void injectOnDeviceDeserializer(IdExtractor instance, IIdDeserializer onDeviceDeserializer) {
        instance.onDeviceDeserializer = onDeviceDeserializer;
    }

    public static void injectOnDeviceExceptionDeserializer(IdExtractor instance, IExceptionResponseDeserializer onDeviceExceptionDeserializer) {
        instance.onDeviceExceptionDeserializer = onDeviceExceptionDeserializer;
    }
}
