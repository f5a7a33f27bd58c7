/*
 * Makes an IdExtractor from a Document and a ClassifierInputAu via
 * ExtractionModule.provideClassifier. Both inputs come from providers, and the instance methods
 * delegate to the static method, which applies the null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAu;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputAu> inputProvider;

    public ClassifierFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAu> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The Document is resolved first and the ClassifierInputAu second, in left-to-right
        // argument order. An exception from the first provider prevents the second lookup. This
        // class caches neither input nor result.
        return provideClassifier(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAu> provider2) {
        // Only constructs the factory and does not validate the module or providers.
        return new ClassifierFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifier(ExtractionModule extractionModule, Document document, ClassifierInputAu classifierInputAu) {
        // A null return from provideClassifier raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifier(document, classifierInputAu));
    }
}
