/*
 * Produces an IdExtractor from a Document and a ClassifierInputAw, both drawn from providers,
 * through ExtractionModule.provideClassifierAw. The path runs get() → provide() →
 * provideClassifierAw, and the last step rejects a null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAw;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierAwFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputAw> inputProvider;

    public ClassifierAwFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAw> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // Java evaluates arguments left to right, so the Document provider is queried before the
        // input provider. If that first lookup throws, the second is never made. Both lookups and
        // the module call run again on each call.
        return provideClassifierAw(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierAwFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputAw> provider2) {
        // Only wraps the constructor and does no checking of the module or providers.
        return new ClassifierAwFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierAw(ExtractionModule extractionModule, Document document, ClassifierInputAw classifierInputAw) {
        // Throws NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierAw(document, classifierInputAw));
    }
}
