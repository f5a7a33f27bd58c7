/*
 * Takes a video file's name together with the storage type it is read from.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder.StorageType;

public interface IVideoResourceProvider {
    void setFileParameters(String filename, StorageType storageType);
}
