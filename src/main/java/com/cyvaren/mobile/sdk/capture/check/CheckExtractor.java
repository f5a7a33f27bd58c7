package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;

/**
 * Extracts the fields of a check from its image on the server that the extraction parameters choose.
 */
public class CheckExtractor extends ExtractActivity.Extractor {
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
        send(image);
    }

    /** Extracts both sides of a check. */
    public void extract(Image front, Image back) {
        send(front, back);
    }

    /** KTA when the extraction parameters say so, else RTTI: a check has no on-device extraction. */
    private void send(Image... images) {
        ExtractionParameters extraction = parameters == null ? null : parameters.getExtractionParameters();
        extract(choose(extraction, rttiExtractionServer, ktaExtractionServer, rttiExtractionServer),
                choose(extraction, rttiExtractionServerUrl, ktaExtractionServerUrl, rttiExtractionServerUrl),
                choose(extraction, rttiCheckDeserializer, ktaCheckDeserializer, rttiCheckDeserializer),
                choose(extraction, rttiExceptionResponseDeserializer, ktaExceptionResponseDeserializer, rttiExceptionResponseDeserializer), images);
    }
}
