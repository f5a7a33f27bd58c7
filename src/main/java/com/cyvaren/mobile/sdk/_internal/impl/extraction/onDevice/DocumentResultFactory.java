/*
 * Builds an IdExtractor for document input from a DocumentBackend and an IdDocumentConfig, both
 * passed to the module's provideDocumentExtractor. Each get or createResult call draws one value
 * from each provider and passes both to the static provideResult. provideResult rejects a null
 * result from the module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentConfig;
import com.cyvaren.mobile.sdk.backend.DocumentBackend;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<DocumentBackend> backendProvider;

    private final Provider<IdDocumentConfig> configProvider;

    public DocumentResultFactory(ExtractionModule module, Provider<DocumentBackend> backendProvider, Provider<IdDocumentConfig> configProvider) {
        this.module = module;
        this.backendProvider = backendProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * The backend is fetched before the config, in argument order. Because nothing is memoised
     * here, repeated calls re-query both providers and call the module again each time.
     */
    public IdExtractor createResult() {
        return provideResult(module, backendProvider.get(), configProvider.get());
    }

    public static DocumentResultFactory create(ExtractionModule module, Provider<DocumentBackend> backendProvider, Provider<IdDocumentConfig> configProvider) {
        return new DocumentResultFactory(module, backendProvider, configProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, DocumentBackend backend, IdDocumentConfig config) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException instead
        // of passing it on.
        return Preconditions.checkNotNullFromProvides(instance.provideDocumentExtractor(backend, config));
    }
}
