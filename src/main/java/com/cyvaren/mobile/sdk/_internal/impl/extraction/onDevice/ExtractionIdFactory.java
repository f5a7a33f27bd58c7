package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionId;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Obtains an ExtractionId by passing an ExtractionInput from its provider to
 * ExtractionModule.provideExtractionId. Instance calls delegate to the static method, which
 * rejects a null result.
 */
public final class ExtractionIdFactory implements Factory<ExtractionId> {
    private final ExtractionModule module;
    private final Provider<ExtractionInput> inputProvider;

    public ExtractionIdFactory(ExtractionModule extractionModule, Provider<ExtractionInput> provider) {
        this.module = extractionModule;
        this.inputProvider = provider;
    }

    @Override
    public ExtractionId get() {
        return provide();
    }

    public ExtractionId provide() {
        // Each call fetches the input again and reruns the module method, because the factory
        // keeps no instance.
        return provideExtractionId(this.module, this.inputProvider.get());
    }

    public static ExtractionIdFactory create(ExtractionModule extractionModule, Provider<ExtractionInput> provider) {
        return new ExtractionIdFactory(extractionModule, provider);
    }

    public static ExtractionId provideExtractionId(ExtractionModule extractionModule, ExtractionInput extractionInput) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideExtractionId(extractionInput));
    }
}
