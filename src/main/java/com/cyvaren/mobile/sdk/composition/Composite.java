/*
 * Holds the composite input, tokenizer and engine passed at construction in final fields that
 * cannot be replaced later.
 */
package com.cyvaren.mobile.sdk.composition;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.Tokenizer;
import com.cyvaren.mobile.sdk.classification.CompositeInput;

/**
 * Built by ExtractionModule.provideComposite from its input, tokenizer and engine.
 */
public class Composite {
    private final CompositeInput input;
    private final Tokenizer tokenizer;
    private final Engine engine;

    public Composite(CompositeInput input, Tokenizer tokenizer, Engine engine) {
        this.input = input;
        this.tokenizer = tokenizer;
        this.engine = engine;
    }
}
