package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.analysis.Score;
import com.cyvaren.mobile.sdk.scoring.ScoreSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Score by passing a ScoreSource from its provider to ExtractionModule.provideScore.
 * Instance and static entry points share one null-checked path.
 */
public final class ScoreFactory implements Factory<Score> {
    private final ExtractionModule module;
    private final Provider<ScoreSource> sourceProvider;

    public ScoreFactory(ExtractionModule extractionModule, Provider<ScoreSource> provider) {
        this.module = extractionModule;
        this.sourceProvider = provider;
    }

    @Override
    public Score get() {
        return provide();
    }

    public Score provide() {
        // Fresh lookup and fresh module call on each request; no instance is retained.
        return provideScore(this.module, this.sourceProvider.get());
    }

    public static ScoreFactory create(ExtractionModule extractionModule, Provider<ScoreSource> provider) {
        return new ScoreFactory(extractionModule, provider);
    }

    public static Score provideScore(ExtractionModule extractionModule, ScoreSource scoreSource) {
        // Throws NullPointerException if provideScore returns null.
        return Preconditions.checkNotNullFromProvides(extractionModule.provideScore(scoreSource));
    }
}
