package com.cyvaren.mobile.sdk.extract.id.bundle;

/**
 * A zipped project or variant bundle, read from a zip file or from a stream.
 */
public interface IBundle {
}
