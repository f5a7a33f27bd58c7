package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;

import javax.inject.Inject;

/**
 * Reads the fields of a RTTI server response.
 */
public class RttiJsonExactionHelper implements IJsonExactionHelper {
    @Inject
    public RttiJsonExactionHelper() {
    }

    @Override
    public void init(String json) {
        throw new UnsupportedOperationException("not written yet");
    }

    @Override
    public Field getString(String key) {
        throw new UnsupportedOperationException("not written yet");
    }
}
