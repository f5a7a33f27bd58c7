/*
 * Turns an extraction answer into named fields. The public read uses the KTA helper when
 * KtaJsonExactionHelper.isKtaAnswer accepts the JSON, else the RTTI helper.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields that an extractor read from a server's answer, by name.
 */
public class ExtractorResponse implements Serializable {
    /**
     * Keeps the order in which the helper lists names; a repeated name keeps its first position
     * and takes its last value.
     */
    private final Map<String, Field> fields = new LinkedHashMap<>();

    /** Reads the answer through the JSON helper of its server's shape. */
    public ExtractorResponse read(String json) {
        return read(KtaJsonExactionHelper.isKtaAnswer(json) ? new KtaJsonExactionHelper() : new RttiJsonExactionHelper(), json);
    }

    protected ExtractorResponse read(IJsonExactionHelper helper, String json) {
        helper.init(json);
        // Nothing is cleared first, so reading a second answer adds to the earlier fields or
        // replaces them.
        for (String name : helper.getNames()) {
            fields.put(name, helper.getString(name));
        }
        return this;
    }

    public Field getField(String name) {
        return fields.get(name);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Field> getFields() {
        return fields;
    }
}
