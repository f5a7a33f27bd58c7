/*
 * Creates a field-level IdExtractor by passing a FieldBackend, an IdExtractionConfig and an
 * ExtractionContext to the module's provideFieldExtractor. A get or createResult call pulls one
 * value from each of the three providers, in argument order. It then passes them to the static
 * provideResult, which checks the module's result for null. No extractor is kept, so each request
 * builds through the module again.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.ExtractionContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionConfig;
import com.cyvaren.mobile.sdk.backend.FieldBackend;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FieldExtractorFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<FieldBackend> backendProvider;

    private final Provider<IdExtractionConfig> configProvider;

    private final Provider<ExtractionContext> contextProvider;

    public FieldExtractorFactory(ExtractionModule module, Provider<FieldBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
        this.module = module;
        this.backendProvider = backendProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * The three providers are queried left to right: backend, then config, then context. An
     * exception from any of them stops the call before the module method runs.
     */
    public IdExtractor createResult() {
        return provideResult(module, backendProvider.get(), configProvider.get(), contextProvider.get());
    }

    public static FieldExtractorFactory create(ExtractionModule module, Provider<FieldBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
        return new FieldExtractorFactory(module, backendProvider, configProvider, contextProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, FieldBackend backend, IdExtractionConfig config, ExtractionContext context) {
        // A null from provideFieldExtractor becomes a NullPointerException here, so callers of
        // createResult or get never see a null extractor.
        return Preconditions.checkNotNullFromProvides(instance.provideFieldExtractor(backend, config, context));
    }
}
