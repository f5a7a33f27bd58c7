package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Input of ExtractionBundle; no member is read yet.
 */
public class ExtractionOptions {
}
