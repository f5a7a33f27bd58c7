/*
 * ResourceFile implementation with no members; FileResourceSource implements the same interface.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.ResourceFile;

import javax.inject.Inject;

public class AssetResourceSource implements ResourceFile {
    @Inject
    public AssetResourceSource() {
    }
}
