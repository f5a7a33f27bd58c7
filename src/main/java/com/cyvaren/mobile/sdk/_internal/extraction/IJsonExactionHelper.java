package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.capture.model.Field;

import java.io.Serializable;
import java.util.Set;

public interface IJsonExactionHelper extends Serializable {
    void init(String json);

    Field getString(String key);

    /** The names of the fields that the JSON holds. */
    Set<String> getNames();
}
