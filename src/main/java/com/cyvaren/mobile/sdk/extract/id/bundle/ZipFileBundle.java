/*
 * Unpacks a bundle held in a random-access zip file, passing each entry to
 * ZipInputStreamBundle.write so both bundle kinds apply the same path check.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A bundle held in a zip file.
 */
public class ZipFileBundle implements IBundle {
    private final ZipFile zipFile;

    public ZipFileBundle(final ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public void unpack(final File directory) throws IOException {
        // The try closes the held zip file when unpacking ends, even on failure, so this bundle
        // can be unpacked only once. An empty zip file unpacks to nothing without error.
        try (ZipFile zip = zipFile) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                try (InputStream input = zip.getInputStream(entry)) {
                    ZipInputStreamBundle.write(directory, entry, input);
                }
            }
        }
    }
}
