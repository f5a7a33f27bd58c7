package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Given by ExtractionModule.provideIdRecord(OnDeviceIdRecord).
 */
public interface IdRecord {
}
