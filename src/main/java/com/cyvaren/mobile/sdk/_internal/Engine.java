package com.cyvaren.mobile.sdk._internal;

/**
 * Input of ExtractionModule.provideComposite; no member is read yet.
 */
public class Engine {
}
