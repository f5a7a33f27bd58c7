/*
 * Marks the extraction servers that take check images, keeping check bindings apart.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

public interface ICheckExtractionServer extends IExtractionServer {
}
