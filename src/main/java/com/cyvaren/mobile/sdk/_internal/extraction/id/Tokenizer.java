package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Input of ExtractionModule.provideComposite; no member is read yet.
 */
public class Tokenizer {
}
