/*
 * Builds an IdExtractor for card input by passing a CardBackend and an IdDocumentConfig to the
 * held ExtractionModule. Each get or createResult call pulls both inputs from their providers and
 * hands them to the static provideResult. provideResult calls the module and refuses a null
 * result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentConfig;
import com.cyvaren.mobile.sdk.backend.CardBackend;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<CardBackend> backendProvider;

    private final Provider<IdDocumentConfig> configProvider;

    public CardResultFactory(ExtractionModule module, Provider<CardBackend> backendProvider, Provider<IdDocumentConfig> configProvider) {
        this.module = module;
        this.backendProvider = backendProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * Arguments are evaluated left to right, so the backend provider is asked before the config
     * provider. Nothing is cached, so each call asks both providers again.
     */
    public IdExtractor createResult() {
        return provideResult(module, backendProvider.get(), configProvider.get());
    }

    public static CardResultFactory create(ExtractionModule module, Provider<CardBackend> backendProvider, Provider<IdDocumentConfig> configProvider) {
        return new CardResultFactory(module, backendProvider, configProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, CardBackend backend, IdDocumentConfig config) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null;
        // otherwise it returns the value unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideCardExtractor(backend, config));
    }
}
