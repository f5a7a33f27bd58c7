/*
 * Holds the file name and StorageType passed to setFileParameters. VideoFileCameraSource reads
 * both through the getters each time it creates a handle. Both are null until setFileParameters is
 * first called.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder.StorageType;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;

import javax.inject.Inject;

/**
 * The video file that a video-file camera source plays.
 */
public class VideoResourceSource implements IVideoResourceProvider {
    private String filename;
    private StorageType storageType;

    @Inject
    public VideoResourceSource() {
    }

    /**
     * Replaces both values together; handles that already exist keep the values they copied.
     */
    @Override
    public void setFileParameters(String filename, StorageType storageType) {
        this.filename = filename;
        this.storageType = storageType;
    }

    public String getFilename() {
        return filename;
    }

    public StorageType getStorageType() {
        return storageType;
    }
}
