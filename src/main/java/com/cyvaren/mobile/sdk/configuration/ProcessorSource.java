package com.cyvaren.mobile.sdk.configuration;

/**
 * Input of ExtractionModule.provideProcessor; no member is read yet.
 */
public class ProcessorSource {
}
