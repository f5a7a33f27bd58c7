/*
 * Builds a validating IdExtractor from a ValidatorBackend, an IdExtractionConfig and an
 * ExtractionContext, all passed to the module's provideValidatorExtractor. A get or createResult
 * call draws one value from each provider in argument order. It then delegates to the static
 * provideResult, which rejects a null result. The factory keeps only the module and the three
 * providers, so each request repeats the provider lookups and the module call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.ExtractionContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionConfig;
import com.cyvaren.mobile.sdk.backend.ValidatorBackend;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidatorResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ValidatorBackend> backendProvider;

    private final Provider<IdExtractionConfig> configProvider;

    private final Provider<ExtractionContext> contextProvider;

    public ValidatorResultFactory(ExtractionModule module, Provider<ValidatorBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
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
     * The providers are queried in the order backend, config, context. If one of them throws, the
     * later ones are not consulted and the module method is not called.
     */
    public IdExtractor createResult() {
        return provideResult(module, backendProvider.get(), configProvider.get(), contextProvider.get());
    }

    public static ValidatorResultFactory create(ExtractionModule module, Provider<ValidatorBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
        return new ValidatorResultFactory(module, backendProvider, configProvider, contextProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ValidatorBackend backend, IdExtractionConfig config, ExtractionContext context) {
        // Throws NullPointerException when provideValidatorExtractor returns null. Because it is
        // static, it can also be called directly with a module and inputs the caller already
        // holds.
        return Preconditions.checkNotNullFromProvides(instance.provideValidatorExtractor(backend, config, context));
    }
}
