/*
 * Marks the extraction servers that take ID images, for the ID bindings.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

public interface IIdExtractionServer extends IExtractionServer {
}
