/*
 * Declares how the camera interfaces are filled. Each provides method takes a concrete source
 * class and returns it unchanged as its interface type, so Dagger builds the source and injects it
 * wherever the interface is requested. The matching factory classes in this package call these
 * methods.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.ResourceFile;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSettingsSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class CameraResourceModule {
    /**
     * ResourceFile is bound twice, so the "_asset_" and "_file_" names keep the two bindings
     * apart; this module gives no binding for an unnamed ResourceFile request.
     */
    @Provides
    @Named(value="_asset_")
    ResourceFile provideAssetResource(AssetResourceSource assetResourceSource) {
        return assetResourceSource ;
    }

    @Provides
    @Named(value="_file_")
    ResourceFile provideFileResource(FileResourceSource fileResourceSource) {
        return fileResourceSource ;
    }

    @Provides
    CameraDevice provideCameraDevice(CameraDeviceSource cameraDeviceSource) {
        return cameraDeviceSource ;
    }

    @Provides
    CameraSettings provideCameraSettings(CameraSettingsSource cameraSettingsSource) {
        return cameraSettingsSource ;
    }

    @Provides
    IVideoResourceProvider provideVideoResourceProvider(VideoResourceSource videoResourceSource){
        return videoResourceSource;
    }

}
