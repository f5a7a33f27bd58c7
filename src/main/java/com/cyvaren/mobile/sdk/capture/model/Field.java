package com.cyvaren.mobile.sdk.capture.model;

/**
 * One extracted value.
 */
public class Field {
    private final String value;

    public Field(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
