package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.configuration.ConfigSource;
import com.cyvaren.mobile.sdk.recognition.NameParser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a NameParser, built by the module's provideNameParser. No instance
 * is kept, so any reuse across calls is up to whatever wraps this factory.
 */
public final class NameParserFactory implements Factory<NameParser> {
    private final ExtractionModule module;
    private final Provider<ConfigSource> sourceProvider;

    public NameParserFactory(ExtractionModule extractionModule, Provider<ConfigSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public NameParser get() {
        return provide();
    }

    public NameParser provide() {
        return provideNameParser(this.module, this.sourceProvider.get());
    }

    public static NameParserFactory create(ExtractionModule extractionModule, Provider<ConfigSource> provider) {
        return new NameParserFactory(extractionModule, provider);
    }

    public static NameParser provideNameParser(ExtractionModule extractionModule, ConfigSource configSource) {
        // A null from provideNameParser becomes a NullPointerException here instead of a null
        // NameParser.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideNameParser(configSource));
    }
}
