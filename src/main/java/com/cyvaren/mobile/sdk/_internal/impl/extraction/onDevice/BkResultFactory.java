/*
 * Builds an IdExtractor from a BkInput supplied by its provider, using
 * ExtractionModule.provideBkResult. Instance calls and direct static calls both end in the same
 * null-checked method.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.BkInput;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BkResultFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<BkInput> inputProvider;

    public BkResultFactory(ExtractionModule extractionModule, Provider<BkInput> provider) {
        this.module = extractionModule;
        this.inputProvider = provider;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // Every call repeats the provider lookup and the module call, because this factory keeps
        // no result.
        return provideBkResult(this.module, this.inputProvider.get());
    }

    public static BkResultFactory create(ExtractionModule extractionModule, Provider<BkInput> provider) {
        return new BkResultFactory(extractionModule, provider);
    }

    public static IdExtractor provideBkResult(ExtractionModule extractionModule, BkInput bkInput) {
        // If the module hands back null, a NullPointerException is thrown, so the returned
        // IdExtractor is non-null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideBkResult(bkInput));
    }
}
