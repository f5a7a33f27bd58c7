/*
 * ResourceFile implementation with no members; AssetResourceSource implements the same interface.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.ResourceFile;

import javax.inject.Inject;

public class FileResourceSource implements ResourceFile {
    @Inject
    public FileResourceSource() {
    }
}
