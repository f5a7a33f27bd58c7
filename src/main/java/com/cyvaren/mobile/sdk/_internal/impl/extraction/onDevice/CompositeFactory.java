/*
 * Assembles a Composite by resolving a CompositeInput, a Tokenizer and an Engine from three
 * providers and passing all three to ExtractionModule.provideComposite. The get() → provide() →
 * provideComposite chain means direct static callers and the object graph get the same null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.Tokenizer;
import com.cyvaren.mobile.sdk.classification.CompositeInput;
import com.cyvaren.mobile.sdk.composition.Composite;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompositeFactory implements Factory<Composite> {
    private final ExtractionModule module;
    private final Provider<CompositeInput> inputProvider;
    private final Provider<Tokenizer> tokenizerProvider;
    private final Provider<Engine> engineProvider;

    public CompositeFactory(ExtractionModule extractionModule, Provider<CompositeInput> provider, Provider<Tokenizer> provider2, Provider<Engine> provider3) {
        this.module = extractionModule;
        this.inputProvider = provider;
        this.tokenizerProvider = provider2;
        this.engineProvider = provider3;
    }

    @Override
    public Composite get() {
        return provide();
    }

    public Composite provide() {
        // Lookups run left to right: input, then tokenizer, then engine. If any provider throws,
        // the ones after it are never called and the module is not reached. Each call repeats all
        // three lookups, because nothing is stored between calls.
        return provideComposite(this.module, this.inputProvider.get(), this.tokenizerProvider.get(), this.engineProvider.get());
    }

    public static CompositeFactory create(ExtractionModule extractionModule, Provider<CompositeInput> provider, Provider<Tokenizer> provider2, Provider<Engine> provider3) {
        // Builds the factory from the given module and providers, with no validation.
        return new CompositeFactory(extractionModule, provider, provider2, provider3);
    }

    public static Composite provideComposite(ExtractionModule extractionModule, CompositeInput compositeInput, Tokenizer tokenizer, Engine engine) {
        // Throws NullPointerException when provideComposite returns null, so callers always
        // receive a Composite.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideComposite(compositeInput, tokenizer, engine));
    }
}
