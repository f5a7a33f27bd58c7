package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.util.zip.ZipFile;

/**
 * A bundle held in a zip file.
 */
public class ZipFileBundle implements IBundle {
    private final ZipFile zipFile;

    public ZipFileBundle(final ZipFile zipFile) {
        this.zipFile = zipFile;
    }
}
