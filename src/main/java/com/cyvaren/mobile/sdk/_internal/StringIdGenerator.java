package com.cyvaren.mobile.sdk._internal;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Makes the ids under which the capture screens store their images.
 */
public class StringIdGenerator {
    @Inject
    public StringIdGenerator() {
    }

    public String generate() {
        return UUID.randomUUID().toString();
    }
}
