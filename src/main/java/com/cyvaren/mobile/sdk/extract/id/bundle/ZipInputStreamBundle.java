package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.InputStream;

/**
 * A bundle read once, in a single pass, from a stream of zip data.
 */
public class ZipInputStreamBundle implements IBundle {
    private final InputStream inputStream;

    public ZipInputStreamBundle(final InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
