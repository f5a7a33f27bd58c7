/*
 * Gives a ParserExtractor from its provider to the module's provideParserExtractor and returns the
 * result as an IdExtractor. Every get or createResult call repeats the provider lookup and the
 * module call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ParserExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParserResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ParserExtractor> parserProvider;

    public ParserResultFactory(ExtractionModule module, Provider<ParserExtractor> parserProvider) {
        this.module = module;
        this.parserProvider = parserProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, parserProvider.get());
    }

    public static ParserResultFactory create(ExtractionModule module, Provider<ParserExtractor> parserProvider) {
        return new ParserResultFactory(module, parserProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ParserExtractor parser) {
        // checkNotNullFromProvides throws NullPointerException when the module yields null, so a
        // non-null IdExtractor is guaranteed to callers.
        return Preconditions.checkNotNullFromProvides(instance.provideParserExtractor(parser));
    }
}
