/*
 * Hands a Document and a ClassifierInputBa, each pulled from its own provider, to
 * ExtractionModule.provideClassifierBa and returns the IdExtractor it builds. Instance and static
 * entry points share the same null-checked path.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBa;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierBaFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputBa> inputProvider;

    public ClassifierBaFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBa> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The document lookup happens before the input lookup, following Java's left-to-right
        // argument order. A failure in the first stops the second. Each call performs fresh
        // lookups and a fresh module call.
        return provideClassifierBa(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierBaFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBa> provider2) {
        // Stores its arguments as given, with no checks.
        return new ClassifierBaFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierBa(ExtractionModule extractionModule, Document document, ClassifierInputBa classifierInputBa) {
        // Throws NullPointerException instead of returning a null IdExtractor.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierBa(document, classifierInputBa));
    }
}
