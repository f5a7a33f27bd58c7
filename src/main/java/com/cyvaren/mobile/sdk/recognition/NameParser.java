package com.cyvaren.mobile.sdk.recognition;

import com.cyvaren.mobile.sdk.configuration.ConfigSource;

/**
 * The NameParser that ExtractionModule.provideNameParser builds from its ConfigSource; it is the
 * parser.NameParser that LocalProjectProvider takes.
 */
public class NameParser extends com.cyvaren.mobile.sdk.parser.NameParser {
    private final ConfigSource configSource;

    public NameParser(ConfigSource configSource) {
        this.configSource = configSource;
    }
}
