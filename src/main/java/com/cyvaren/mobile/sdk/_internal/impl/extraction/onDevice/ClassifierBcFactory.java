/*
 * Obtains an IdExtractor from ExtractionModule.provideClassifierBc, feeding it a Document and a
 * ClassifierInputBc taken from providers. get() and provide() both funnel into the static method,
 * which enforces a non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBc;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierBcFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<Document> documentProvider;
    private final Provider<ClassifierInputBc> inputProvider;

    public ClassifierBcFactory(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBc> provider2) {
        this.module = extractionModule;
        this.documentProvider = provider;
        this.inputProvider = provider2;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // Arguments are evaluated left to right, so the Document provider runs first and the input
        // provider is skipped if it throws. No state survives between calls, so both lookups and
        // the module call repeat every time.
        return provideClassifierBc(this.module, this.documentProvider.get(), this.inputProvider.get());
    }

    public static ClassifierBcFactory create(ExtractionModule extractionModule, Provider<Document> provider, Provider<ClassifierInputBc> provider2) {
        // A plain constructor wrapper with no validation.
        return new ClassifierBcFactory(extractionModule, provider, provider2);
    }

    public static IdExtractor provideClassifierBc(ExtractionModule extractionModule, Document document, ClassifierInputBc classifierInputBc) {
        // Throws NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideClassifierBc(document, classifierInputBc));
    }
}
