package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;

/**
 * A zipped project or variant bundle, read from a zip file or from a stream.
 */
public interface IBundle {
    /**
     * Writes every entry of the bundle under the directory, then closes the bundle's zip file or
     * stream. An entry whose name leaves the directory ("..", or an absolute path) fails.
     */
    void unpack(File directory) throws IOException;
}
