/*
 * Turns a ConverterExtractor into an IdExtractor through the module's provideConverterExtractor.
 * Each get or createResult call asks the provider for a converter and passes it to the static
 * provideResult. provideResult can also be called directly with a module and a converter that the
 * caller already holds.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ConverterExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverterResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ConverterExtractor> converterProvider;

    public ConverterResultFactory(ExtractionModule module, Provider<ConverterExtractor> converterProvider) {
        this.module = module;
        this.converterProvider = converterProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, converterProvider.get());
    }

    public static ConverterResultFactory create(ExtractionModule module, Provider<ConverterExtractor> converterProvider) {
        return new ConverterResultFactory(module, converterProvider);
    }

    /**
     * Fails with NullPointerException when the module method yields null, so a returned
     * IdExtractor is non-null.
     */
    public static IdExtractor provideResult(ExtractionModule instance, ConverterExtractor converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideConverterExtractor(converter));
    }
}
