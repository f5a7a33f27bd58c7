package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.QInput;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a QInput from its provider into an IdExtractor via ExtractionModule.provideQResult. Both
 * instance methods reach the static method, where the null check sits.
 */
public final class QResultFactory implements Factory<IdExtractor> {
    private final ExtractionModule module;
    private final Provider<QInput> inputProvider;

    public QResultFactory(ExtractionModule extractionModule, Provider<QInput> provider) {
        this.module = extractionModule;
        this.inputProvider = provider;
    }

    @Override
    public IdExtractor get() {
        return provide();
    }

    public IdExtractor provide() {
        // The input lookup and the module call are repeated for every request.
        return provideQResult(this.module, this.inputProvider.get());
    }

    public static QResultFactory create(ExtractionModule extractionModule, Provider<QInput> provider) {
        return new QResultFactory(extractionModule, provider);
    }

    public static IdExtractor provideQResult(ExtractionModule extractionModule, QInput qInput) {
        // A null result from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideQResult(qInput));
    }
}
