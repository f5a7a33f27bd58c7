/*
 * Supplies an Analyzer to Dagger by fetching an AnalyzerSource from its provider and passing it to
 * ExtractionModule.provideAnalyzer. The get(), provide() and static provideAnalyzer methods form
 * one chain, so every route applies the same null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.analysis.Analyzer;
import com.cyvaren.mobile.sdk.scoring.AnalyzerSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyzerFactory implements Factory<Analyzer> {
    private final ExtractionModule module;
    private final Provider<AnalyzerSource> sourceProvider;

    public AnalyzerFactory(ExtractionModule extractionModule, Provider<AnalyzerSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public Analyzer get() {
        return provide();
    }

    public Analyzer provide() {
        // Each call fetches a fresh source from the provider and runs the module method again,
        // because this factory caches nothing.
        return provideAnalyzer(this.module, this.sourceProvider.get());
    }

    public static AnalyzerFactory create(ExtractionModule extractionModule, Provider<AnalyzerSource> provider) {
        return new AnalyzerFactory(extractionModule, provider);
    }

    public static Analyzer provideAnalyzer(ExtractionModule extractionModule, AnalyzerSource analyzerSource) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideAnalyzer(analyzerSource));
    }
}
