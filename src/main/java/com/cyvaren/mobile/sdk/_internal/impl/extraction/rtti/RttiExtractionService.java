/*
 * Service interface for RTTI extraction; it declares no methods.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

public interface RttiExtractionService {
}
