/*
 * Returns an IdExtractor made by ExtractionModule.provideClassifierBg from a Document and a
 * ClassifierInputBg, each supplied by a provider. Calls pass from get() to provide() to the static
 * method, which alone performs the null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBg;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierBgFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputBg> inputProvider;

    public ClassifierBgFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBg> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The Document provider is called before the input provider because of Java's argument
        // order. If the document lookup throws, no input is fetched. Both lookups and the module
        // call repeat on every call.
        return provideClassifierBg(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierBgFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBg> provider2) {
        // Wraps the constructor and checks nothing.
        return new ClassifierBgFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierBg(ExtractionModule extractionModule, Document document, ClassifierInputBg classifierInputBg) {
        // Throws NullPointerException if provideClassifierBg returns null, so callers never see
        // null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierBg(document, classifierInputBg));
    }
}
