/*
 * Keeps the ProcessorSource given to its constructor for its whole lifetime; no method reads it
 * here.
 */
package com.cyvaren.mobile.sdk.recognition;

import com.cyvaren.mobile.sdk.configuration.ProcessorSource;

/**
 * Built from its source by ExtractionModule.provideProcessor.
 */
public class Processor {
    private final ProcessorSource processorSource;

    public Processor(ProcessorSource processorSource) {
        this.processorSource = processorSource;
    }
}
