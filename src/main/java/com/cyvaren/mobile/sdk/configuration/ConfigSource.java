package com.cyvaren.mobile.sdk.configuration;

/**
 * Input of ExtractionModule.provideNameParser; no member is read yet.
 */
public class ConfigSource {
}
