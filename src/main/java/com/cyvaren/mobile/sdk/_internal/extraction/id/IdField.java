package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Given by ExtractionModule.provideIdField(OnDeviceIdField).
 */
public interface IdField {
}
