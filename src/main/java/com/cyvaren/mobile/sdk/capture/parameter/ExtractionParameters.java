/*
 * Serializable choice of where extraction runs (RTTI by default), plus the names of the system
 * properties that hold the RTTI and KTA server URLs.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

public class ExtractionParameters implements Serializable {
    /** System properties that point the extraction clients at their servers. */
    public static final String RTTI_URL = "com.cyvaren.mobile.sdk.rtti.url";
    public static final String KTA_URL = "com.cyvaren.mobile.sdk.kta.url";

    /** Where the extraction runs. */
    public enum ExtractionType {
        RTTI, KTA, ON_DEVICE
    }

    /**
     * Defaults to RTTI, so a freshly injected instance picks RTTI until setExtractionType changes
     * it.
     */
    private ExtractionType extractionType = ExtractionType.RTTI;

    @Inject
    public ExtractionParameters() {
    }

    public ExtractionType getExtractionType() {
        return extractionType;
    }

    public void setExtractionType(ExtractionType extractionType) {
        this.extractionType = extractionType;
    }
}
