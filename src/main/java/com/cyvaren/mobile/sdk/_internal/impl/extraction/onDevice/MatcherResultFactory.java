/*
 * Converts a MatcherExtractor into an IdExtractor binding by calling the module's
 * provideMatcherExtractor. get goes through createResult, which fetches a matcher on each call and
 * passes it to the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.MatcherExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatcherResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<MatcherExtractor> matcherProvider;

    public MatcherResultFactory(ExtractionModule module, Provider<MatcherExtractor> matcherProvider) {
        this.module = module;
        this.matcherProvider = matcherProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, matcherProvider.get());
    }

    public static MatcherResultFactory create(ExtractionModule module, Provider<MatcherExtractor> matcherProvider) {
        return new MatcherResultFactory(module, matcherProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, MatcherExtractor matcher) {
        // A null from provideMatcherExtractor is reported as a NullPointerException instead of
        // being returned to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideMatcherExtractor(matcher));
    }
}
