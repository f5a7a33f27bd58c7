/*
 * Wraps a FilterExtractor from its provider into an IdExtractor through the module's
 * provideFilterExtractor. get calls createResult, which fetches the filter on every call and
 * delegates to the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.FilterExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<FilterExtractor> filterProvider;

    public FilterResultFactory(ExtractionModule module, Provider<FilterExtractor> filterProvider) {
        this.module = module;
        this.filterProvider = filterProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, filterProvider.get());
    }

    public static FilterResultFactory create(ExtractionModule module, Provider<FilterExtractor> filterProvider) {
        return new FilterResultFactory(module, filterProvider);
    }

    /**
     * The module maps the filter to its IdExtractor binding; a null return is turned into a
     * NullPointerException instead of being passed on.
     */
    public static IdExtractor provideResult(ExtractionModule instance, FilterExtractor filter) {
        return Preconditions.checkNotNullFromProvides(instance.provideFilterExtractor(filter));
    }
}
