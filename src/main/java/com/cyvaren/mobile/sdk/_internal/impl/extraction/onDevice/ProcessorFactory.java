package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.configuration.ProcessorSource;
import com.cyvaren.mobile.sdk.recognition.Processor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a Processor from a ProcessorSource supplied by its provider, through
 * ExtractionModule.provideProcessor. The get(), provide() and static method form a single chain
 * that ends in a null check.
 */
public final class ProcessorFactory implements Factory<Processor> {
    private final ExtractionModule module;
    private final Provider<ProcessorSource> sourceProvider;

    public ProcessorFactory(ExtractionModule extractionModule, Provider<ProcessorSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public Processor get() {
        return provide();
    }

    public Processor provide() {
        // The source is fetched and the module called on every invocation, since nothing is cached
        // here.
        return provideProcessor(this.module, this.sourceProvider.get());
    }

    public static ProcessorFactory create(ExtractionModule extractionModule, Provider<ProcessorSource> provider) {
        return new ProcessorFactory(extractionModule, provider);
    }

    public static Processor provideProcessor(ExtractionModule extractionModule, ProcessorSource processorSource) {
        // checkNotNullFromProvides throws NullPointerException if provideProcessor yields null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideProcessor(processorSource));
    }
}
