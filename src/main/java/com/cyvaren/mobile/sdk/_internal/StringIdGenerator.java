package com.cyvaren.mobile.sdk._internal;

import javax.inject.Inject;

public class StringIdGenerator {
    @Inject
    public StringIdGenerator() {
    }
}
