/*
 * Creates an IdExtractor by combining a Document and a ClassifierInputAy from two providers in
 * ExtractionModule.provideClassifierAy. Both get() and provide() lead to the static method, which
 * holds the only null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAy;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierAyFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputAy> inputProvider;

    public ClassifierAyFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAy> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The Document is fetched first, then the input, because arguments are evaluated left to
        // right. An exception from the first provider skips the second. Nothing is cached, so each
        // call repeats all three steps.
        return provideClassifierAy(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierAyFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAy> provider2) {
        // A constructor wrapper that does no validation.
        return new ClassifierAyFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierAy(ExtractionModule extractionModule, Document document, ClassifierInputAy classifierInputAy) {
        // A null from provideClassifierAy raises NullPointerException, so callers always get an
        // object.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierAy(document, classifierInputAy));
    }
}
