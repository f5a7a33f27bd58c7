/*
 * Takes a JSON string through its single method, setJson.
 */
package com.cyvaren.mobile.sdk._internal;

public interface IJsonHolder {
    void setJson(String json);
}
