/*
 * Passes a ProcessorExtractor from its provider through the module's provideProcessorExtractor to
 * obtain an IdExtractor. get forwards to createResult, and the static provideResult holds the
 * module call and the null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ProcessorExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcessorResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ProcessorExtractor> processorProvider;

    public ProcessorResultFactory(ExtractionModule module, Provider<ProcessorExtractor> processorProvider) {
        this.module = module;
        this.processorProvider = processorProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * The processor is fetched at call time, not at construction, so a provider that is not ready
     * yet is only consulted when a result is requested.
     */
    public IdExtractor createResult() {
        return provideResult(module, processorProvider.get());
    }

    public static ProcessorResultFactory create(ExtractionModule module, Provider<ProcessorExtractor> processorProvider) {
        return new ProcessorResultFactory(module, processorProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ProcessorExtractor processor) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideProcessorExtractor(processor));
    }
}
