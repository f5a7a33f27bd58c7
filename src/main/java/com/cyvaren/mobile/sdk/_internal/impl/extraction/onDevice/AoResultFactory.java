/*
 * Yields an IdExtractor by taking an AoInput from its provider and handing it to
 * ExtractionModule.provideAoResult. Calls flow from get() through provide() into the static
 * method, which performs the null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.AoInput;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AoResultFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<AoInput> inputProvider;

    public AoResultFactory(ExtractionModule extractionModule, Provider<AoInput> provider) {
        this.module = extractionModule;
        this.inputProvider = provider;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The input is looked up on every call and the module is invoked again, so no instance is
        // held between calls.
        return provideAoResult(this.module, this.inputProvider.get());
    }

    public static AoResultFactory create(ExtractionModule extractionModule, Provider<AoInput> provider) {
        return new AoResultFactory(extractionModule, provider);
    }

    public static IdExtractor provideAoResult(ExtractionModule extractionModule, AoInput aoInput) {
        // A null from the module turns into a NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideAoResult(aoInput));
    }
}
