package com.cyvaren.nfc.data;

/**
 * Receives the data read from the chip, or the error that stopped the read.
 */
public interface INFCTagReadListener {
    void onTagRead(ITagData data, Exception ex);
}
