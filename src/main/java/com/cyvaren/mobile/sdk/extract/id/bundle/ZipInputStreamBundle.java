/*
 * Unpacks zip data read from a stream in one pass. Its static write, shared with ZipFileBundle,
 * places each entry under the target directory once it has checked that the entry stays inside it.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * A bundle read once, in a single pass, from a stream of zip data.
 */
public class ZipInputStreamBundle implements IBundle {
    private final InputStream inputStream;

    public ZipInputStreamBundle(final InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * A stream that holds no zip entry at all (not zip data) fails.
     */
    @Override
    public void unpack(final File directory) throws IOException {
        // Closing the ZipInputStream also closes the wrapped stream, so this bundle cannot be read
        // a second time.
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                throw new ZipException("The bundle holds no zip entries");
            }
            for (; entry != null; entry = zip.getNextEntry()) {
                write(directory, entry, zip);
            }
        }
    }

    /**
     * The input must be positioned at this entry's data; write copies it up to the end of that
     * entry.
     */
    static void write(final File directory, final ZipEntry entry, final InputStream input) throws IOException {
        File target = new File(directory, entry.getName());
        // The canonical path resolves ".." and links. Appending the separator keeps a sibling such
        // as "bundle2" from passing a check against "bundle". For example, "../x" under /c/p
        // resolves to /c/x and fails.
        if (entry.getName().startsWith("/") || !target.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
            throw new ZipException("Zip entry outside the bundle: " + entry.getName());
        }
        if (entry.isDirectory()) {
            target.mkdirs();
        } else {
            // Parents are created for files too, since a zip may list a file before its directory
            // entry, or give no directory entry at all.
            target.getParentFile().mkdirs();
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
