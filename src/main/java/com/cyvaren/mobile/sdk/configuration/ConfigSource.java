package com.cyvaren.mobile.sdk.configuration;

/**
 * Input of ExtractionModule.provideConfig; no member is read yet.
 */
public class ConfigSource {
}
