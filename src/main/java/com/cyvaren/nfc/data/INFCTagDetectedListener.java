package com.cyvaren.nfc.data;

/**
 * Told when the reader finds a tag, before it is read.
 */
public interface INFCTagDetectedListener {
    void onTagDetected();
}
