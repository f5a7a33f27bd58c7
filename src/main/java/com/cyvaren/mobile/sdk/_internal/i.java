package com.cyvaren.mobile.sdk._internal;

public interface i {
    void setJson(String json);
}
