package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.capture.model.Field;

public interface IJsonExactionHelper {
    void init(String json);

    Field getString(String key);
}
