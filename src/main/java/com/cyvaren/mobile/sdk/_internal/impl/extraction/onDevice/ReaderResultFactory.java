/*
 * Obtains an IdExtractor by handing a ReaderExtractor from its provider to the module's
 * provideReaderExtractor. get calls createResult, which fetches a reader on each call and defers
 * to the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.input.ReaderExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ReaderExtractor> readerProvider;

    public ReaderResultFactory(ExtractionModule module, Provider<ReaderExtractor> readerProvider) {
        this.module = module;
        this.readerProvider = readerProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, readerProvider.get());
    }

    public static ReaderResultFactory create(ExtractionModule module, Provider<ReaderExtractor> readerProvider) {
        return new ReaderResultFactory(module, readerProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ReaderExtractor reader) {
        // Whatever the module returns is passed through unless it is null; a null triggers a
        // NullPointerException from checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideReaderExtractor(reader));
    }
}
