/*
 * Static setters that fill the eight package-private fields of CheckExtractor: four for the RTTI
 * server and four for the KTA server. Each writes its argument straight into the field, with no
 * null check. CheckExtractor.send picks among these fields through choose, so any field left unset
 * reaches choose as null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

public final class CheckExtractor_MembersInjector {
    /**
     * Private, because the class only holds static setters.
     */
    private CheckExtractor_MembersInjector() {
    }

    /**
     * The RTTI setters fill both the first and the third candidate of each choose in
     * CheckExtractor.send, so these values also stand in for the third extraction type.
     */
    public static void injectRttiExtractionServerUrl(CheckExtractor instance, String rttiExtractionServerUrl) {
        instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
    }

    public static void injectRttiExtractionServer(CheckExtractor instance, ICheckExtractionServer rttiExtractionServer) {
        instance.rttiExtractionServer = rttiExtractionServer;
    }

    public static void injectRttiCheckDeserializer(CheckExtractor instance, ICheckDeserializer rttiCheckDeserializer) {
        instance.rttiCheckDeserializer = rttiCheckDeserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
        instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    }

    /**
     * The KTA setters below fill the second candidate of each choose in CheckExtractor.send.
     */
    public static void injectKtaExtractionServerUrl(CheckExtractor instance, String ktaExtractionServerUrl) {
        instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
    }

    public static void injectKtaExtractionServer(CheckExtractor instance, ICheckExtractionServer ktaExtractionServer) {
        instance.ktaExtractionServer = ktaExtractionServer;
    }

    public static void injectKtaCheckDeserializer(CheckExtractor instance, ICheckDeserializer ktaCheckDeserializer) {
        instance.ktaCheckDeserializer = ktaCheckDeserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }
}
