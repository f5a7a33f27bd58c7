/*
 * Stateless RttiExtractionService that the injection graph builds via its @Inject constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import javax.inject.Inject;

public class RttiExtractionServiceImpl implements RttiExtractionService {
    @Inject
    public RttiExtractionServiceImpl() {
    }
}
