package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.configuration.ConfigSource;
import com.cyvaren.mobile.sdk.recognition.NameParser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite the name, this supplies a NameParser, built by the module's provideConfig. No instance
 * is kept, so any reuse across calls is up to whatever wraps this factory.
 */
public final class ConfigFactory implements Factory<NameParser> {
    private final ExtractionModule module;
    private final Provider<ConfigSource> sourceProvider;

    public ConfigFactory(ExtractionModule extractionModule, Provider<ConfigSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public NameParser get() {
        return provide();
    }

    public NameParser provide() {
        return provideConfig(this.module, this.sourceProvider.get());
    }

    public static ConfigFactory create(ExtractionModule extractionModule, Provider<ConfigSource> provider) {
        return new ConfigFactory(extractionModule, provider);
    }

    public static NameParser provideConfig(ExtractionModule extractionModule, ConfigSource configSource) {
        // A null from provideConfig becomes a NullPointerException here instead of a null
        // NameParser.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideConfig(configSource));
    }
}
