package com.cyvaren.mobile.sdk._internal.camera;

public interface CameraSourceHandle extends CameraHandle {
}
