/*
 * Combines a Document and a ClassifierInputBe from two providers into an IdExtractor through
 * ExtractionModule.provideClassifierBe. Every entry point reaches the static method, where a null
 * result is rejected.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBe;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierBeFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputBe> inputProvider;

    public ClassifierBeFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBe> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // Following left-to-right evaluation, the Document is obtained before the input, and an
        // exception in that lookup means the input provider is never called. The factory holds no
        // result, so each call does all the work again.
        return provideClassifierBe(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierBeFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBe> provider2) {
        // Does nothing beyond calling the constructor, with no argument checks.
        return new ClassifierBeFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierBe(ExtractionModule extractionModule, Document document, ClassifierInputBe classifierInputBe) {
        // Turns a null module result into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierBe(document, classifierInputBe));
    }
}
