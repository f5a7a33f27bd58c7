package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

/**
 * Extracts the fields of a check from its image on the server that the extraction parameters choose.
 */
public class CheckExtractor implements ExtractActivity.Extractor {
    String rttiExtractionServerUrl;
    ICheckExtractionServer rttiExtractionServer;
    ICheckDeserializer rttiCheckDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    ICheckExtractionServer ktaExtractionServer;
    ICheckDeserializer ktaCheckDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    private CheckParameters parameters;

    @Inject
    public CheckExtractor() {
    }

    public void setParameters(CheckParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void extract(Image image) {
        throw new UnsupportedOperationException("not written yet");
    }

    /** Extracts both sides of a check. */
    public void extract(Image front, Image back) {
        throw new UnsupportedOperationException("not written yet");
    }
}
