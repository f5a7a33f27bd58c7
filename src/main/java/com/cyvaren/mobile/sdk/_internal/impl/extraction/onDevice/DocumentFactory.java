package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a Document by passing an ExtractionSource from its provider to
 * ExtractionModule.provideDocument, with a null check on the result.
 */
public final class DocumentFactory implements Factory<Document> {
    private final ExtractionModule module;
    private final Provider<ExtractionSource> sourceProvider;

    public DocumentFactory(ExtractionModule extractionModule, Provider<ExtractionSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public Document get() {
        return provide();
    }

    public Document provide() {
        return provideDocument(this.module, this.sourceProvider.get());
    }

    public static DocumentFactory create(ExtractionModule extractionModule, Provider<ExtractionSource> provider) {
        return new DocumentFactory(extractionModule, provider);
    }

    /**
     * The parameter is typed Object and cast before the module call. Any non-ExtractionSource
     * argument throws ClassCastException, while null passes the cast and reaches the module
     * unchanged.
     */
    public static Document provideDocument(ExtractionModule extractionModule, Object extractionSource) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideDocument((ExtractionSource) extractionSource));
    }
}
