package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionOptions;
import com.cyvaren.mobile.sdk._internal.extraction.id.Normalizer;
import com.cyvaren.mobile.sdk.recognition.Recognizer;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an ExtractionBundle directly with its constructor, using a Recognizer, ExtractionOptions
 * and a Normalizer taken from three providers. Unlike the module-backed factories, it involves no
 * ExtractionModule and no Preconditions check, and get() and provide() lead to
 * newExtractionBundle.
 */
public final class ExtractionBundleFactory implements Factory<ExtractionBundle> {
    private final Provider<Recognizer> recognizerProvider;
    private final Provider<ExtractionOptions> optionsProvider;
    private final Provider<Normalizer> normalizerProvider;

    public ExtractionBundleFactory(Provider<Recognizer> provider, Provider<ExtractionOptions> provider2, Provider<Normalizer> provider3) {
        this.recognizerProvider = provider;
        this.optionsProvider = provider2;
        this.normalizerProvider = provider3;
    }

    @Override
    public ExtractionBundle get() {
        return provide();
    }

    public ExtractionBundle provide() {
        // The providers are queried in argument order: recognizer, then options, then normalizer.
        // An exception stops the later lookups. A new bundle is built on each call.
        return newExtractionBundle(this.recognizerProvider.get(), this.optionsProvider.get(), this.normalizerProvider.get());
    }

    public static ExtractionBundleFactory create(Provider<Recognizer> provider, Provider<ExtractionOptions> provider2, Provider<Normalizer> provider3) {
        return new ExtractionBundleFactory(provider, provider2, provider3);
    }

    public static ExtractionBundle newExtractionBundle(Recognizer recognizer, ExtractionOptions extractionOptions, Normalizer normalizer) {
        // The result comes from new, so it is never null. Values from the providers, including
        // nulls, reach the constructor without any check here.
        return new ExtractionBundle(recognizer, extractionOptions, normalizer);
    }
}
