package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Input of ExtractionModule.provideDocument; no member is read yet.
 */
public class ExtractionSource {
}
