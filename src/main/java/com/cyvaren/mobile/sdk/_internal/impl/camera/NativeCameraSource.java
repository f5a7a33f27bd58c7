/*
 * Opens the first Android camera that faces the requested way and reports its preview frames,
 * focus results and pictures to the Callback given to open. createCameraSourceHandle returns a new
 * Handle on every call. Each handle holds at most one camera, from a successful open until close.
 * While a handle holds no camera, its setters and its focus and picture calls do nothing, and its
 * getters answer empty, zero or OFF only. Any callback that arrives from a camera the handle no
 * longer holds is dropped after an identity check against the field.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import standin.camera.CameraStandIn;

/**
 * Camera source over android.hardware.Camera. Here the camera's open, preview, focus, picture and
 * release go through the camera stand-in, which passes them on and serves the images.
 */
@SuppressWarnings("deprecation")
public class NativeCameraSource {
    @Inject
    public NativeCameraSource() {
    }

    /**
     * Handles share no state, so closing one does not affect another.
     */
    public CameraSourceHandle createCameraSourceHandle() {
        return new Handle();
    }

    private static class Handle implements CameraSourceHandle, Camera.PreviewCallback {
        /**
         * Null before open, after a failed open and after close; every method checks it.
         */
        private Camera camera;
        private Callback callback;
        private Camera.Size previewSize;

        @Override
        public void open(Context context, CameraType cameraType, Callback callback) {
            this.callback = callback;
            // Any CameraType other than FRONT selects a back-facing camera.
            int facing = cameraType == CameraType.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                // The camera == null test in the loop condition stops the loop at the first
                // matching id. With no cameras the loop does not run at all.
                for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
                    Camera.getCameraInfo(id, info);
                    if (info.facing == facing) {
                        camera = CameraStandIn.open(id);
                    }
                }
                if (camera == null) {
                    // For example, FRONT gives the message "No front camera".
                    callback.onOpenFailed(new RuntimeException("No " + cameraType.name().toLowerCase() + " camera"));
                    return;
                }
                // The preview size is read only once here, and every preview frame reports these
                // dimensions.
                previewSize = camera.getParameters().getPreviewSize();
                CameraStandIn.startPreview(camera, this);
            } catch (RuntimeException e) {
                // If startPreview throws after the camera was opened, close releases that camera
                // before the failure is reported.
                close();
                callback.onOpenFailed(e);
                return;
            }
            // onOpened runs only after the preview has started; either onOpened or onOpenFailed is
            // reported, never both.
            callback.onOpened();
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // After close, this.camera is null, so frames still arriving from the released camera
            // are dropped, as are empty buffers.
            if (this.camera == camera && data != null && data.length > 0) {
                callback.onPreviewFrame(data, previewSize.width, previewSize.height);
            }
        }

        @Override
        public List<Size> getPictureSizes() {
            List<Size> sizes = new ArrayList<Size>();
            if (camera != null) {
                for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                    sizes.add(new Size(size.width, size.height));
                }
            }
            return sizes;
        }

        @Override
        public void setPictureSize(Size size) {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureSize(size.width, size.height);
                camera.setParameters(parameters);
            }
        }

        @Override
        public int getMaxFocusAreas() {
            return camera == null ? 0 : camera.getParameters().getMaxNumFocusAreas();
        }

        @Override
        public void setFocusAreas(List<Rect> areas) {
            if (camera == null) {
                return;
            }
            List<Camera.Area> cameraAreas = new ArrayList<Camera.Area>();
            for (Rect rect : areas) {
                // Every area gets weight 1000, the top of the 1–1000 range that Camera.Area
                // accepts.
                cameraAreas.add(new Camera.Area(rect, 1000));
            }
            Camera.Parameters parameters = camera.getParameters();
            // An empty list becomes null, which Camera.Parameters takes as letting the driver pick
            // the focus areas.
            parameters.setFocusAreas(cameraAreas.isEmpty() ? null : cameraAreas);
            camera.setParameters(parameters);
        }

        @Override
        public boolean isFlashSupported(Flash flash) {
            List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
            // && binds tighter than ||, so OFF is always supported. Any other mode must appear, in
            // lowercase, in the camera's list; that list is null when the camera has no flash.
            return flash == Flash.OFF || modes != null && modes.contains(flash.name().toLowerCase());
        }

        @Override
        public void setFlash(Flash flash) {
            // A mode the camera lacks is ignored silently, with no error.
            if (camera != null && isFlashSupported(flash)) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flash.name().toLowerCase());
                camera.setParameters(parameters);
            }
        }

        @Override
        public void autoFocus() {
            if (camera != null) {
                CameraStandIn.autoFocus(camera, (success, c) -> {
                    // The result is dropped if the handle was closed or reopened before focusing
                    // finished.
                    if (c == camera) {
                        callback.onAutoFocus(success);
                    }
                });
            }
        }

        @Override
        public void takePicture() {
            if (camera == null) {
                return;
            }
            CameraStandIn.takePicture(camera, null, (data, c) -> {
                if (c != camera) {
                    return;
                }
                // the camera stops its preview for a picture
                CameraStandIn.startPreview(camera, this);
                // Restarting the preview before passing the data on means preview frames resume by
                // the time the callback runs.
                callback.onPictureTaken(data);
            });
        }

        @Override
        public void close() {
            if (camera != null) {
                // Clearing the preview callback before release stops further preview frames from
                // reaching this handle.
                camera.setPreviewCallback(null);
                CameraStandIn.release(camera);
                // Nulling the field makes close safe to repeat and turns later calls into no-ops.
                camera = null;
            }
        }
    }
}
