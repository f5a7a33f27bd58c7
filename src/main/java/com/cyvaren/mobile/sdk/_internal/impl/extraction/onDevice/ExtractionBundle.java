/*
 * Holds, in final fields, the recognizer, options and normalizer passed to its constructor, and
 * exposes the recognizer and options through getters.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionOptions;
import com.cyvaren.mobile.sdk._internal.extraction.id.Normalizer;
import com.cyvaren.mobile.sdk.recognition.Recognizer;

/**
 * What a BundleIdExtractor reads with: a recognizer, its options and a normalizer (ExtractionBundleFactory).
 */
public class ExtractionBundle {
    private final Recognizer recognizer;
    private final ExtractionOptions options;
    private final Normalizer normalizer;

    /**
     * Stores the arguments as given with no null checks, so a getter returns null when null was
     * passed.
     */
    public ExtractionBundle(Recognizer recognizer, ExtractionOptions options, Normalizer normalizer) {
        this.recognizer = recognizer;
        this.options = options;
        this.normalizer = normalizer;
    }

    public Recognizer getRecognizer() {
        return recognizer;
    }

    public ExtractionOptions getOptions() {
        return options;
    }
}
