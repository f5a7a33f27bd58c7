/*
 * Supplies an IdExtractor built from a ResultSetExtractor by calling the module's
 * provideResultSetExtractor. Each get or createResult call fetches a new input from the provider
 * and sends it through the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.ResultSetExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultSetFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ResultSetExtractor> resultSetProvider;

    public ResultSetFactory(ExtractionModule module, Provider<ResultSetExtractor> resultSetProvider) {
        this.module = module;
        this.resultSetProvider = resultSetProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, resultSetProvider.get());
    }

    public static ResultSetFactory create(ExtractionModule module, Provider<ResultSetExtractor> resultSetProvider) {
        return new ResultSetFactory(module, resultSetProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ResultSetExtractor resultSet) {
        // The module call comes first, then the null check: a null result throws
        // NullPointerException, and any other result is returned as is.
        return Preconditions.checkNotNullFromProvides(instance.provideResultSetExtractor(resultSet));
    }
}
