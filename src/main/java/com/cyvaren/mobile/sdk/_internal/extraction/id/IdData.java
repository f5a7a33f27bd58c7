package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * Given by ExtractionModule.provideIdData(OnDeviceIdData).
 */
public interface IdData {
}
