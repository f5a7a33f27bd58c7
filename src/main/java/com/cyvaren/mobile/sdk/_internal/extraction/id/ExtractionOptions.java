package com.cyvaren.mobile.sdk._internal.extraction.id;

import java.io.File;

/**
 * The cached bundle an ExtractionBundle reads with: the project's directory and its variant's.
 */
public class ExtractionOptions {
    private final File project;
    private final File variant;

    public ExtractionOptions(File project, File variant) {
        this.project = project;
        this.variant = variant;
    }

    public File getVariant() {
        return variant;
    }
}
