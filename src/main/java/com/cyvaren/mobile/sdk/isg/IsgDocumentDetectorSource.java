package com.cyvaren.mobile.sdk.isg;

import javax.inject.Inject;

/**
 * The ISG edge-detection engine.
 */
public class IsgDocumentDetectorSource {
    @Inject
    public IsgDocumentDetectorSource() {
    }
}
