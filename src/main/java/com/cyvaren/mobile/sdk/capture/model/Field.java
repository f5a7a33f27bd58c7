/*
 * Immutable wrapper of one extracted string; the constructor does not check for null.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * One extracted value.
 */
public class Field implements Serializable {
    private final String value;

    public Field(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
