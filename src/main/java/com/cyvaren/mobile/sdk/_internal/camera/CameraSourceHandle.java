package com.cyvaren.mobile.sdk._internal.camera;

import android.content.Context;
import android.graphics.Rect;

import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kut.utilities.Size;

import java.util.List;

/**
 * An opened camera source: the capture view drives it, and it reports to one Callback on the
 * thread that opened it.
 */
public interface CameraSourceHandle extends CameraHandle {
    interface Callback {
        void onOpened();

        void onOpenFailed(Throwable cause);

        /** A preview frame in NV21 (android.graphics.ImageFormat.NV21). */
        void onPreviewFrame(byte[] nv21, int width, int height);

        /** A picture's encoded bytes (JPEG, or the format the source holds). */
        void onPictureTaken(byte[] data);

        void onAutoFocus(boolean success);
    }

    void open(Context context, CameraType cameraType, Callback callback);

    List<Size> getPictureSizes();

    void setPictureSize(Size size);

    int getMaxFocusAreas();

    /** Areas in the camera's own coordinates, -1000 to 1000 across the preview. */
    void setFocusAreas(List<Rect> areas);

    boolean isFlashSupported(Flash flash);

    void setFlash(Flash flash);

    void autoFocus();

    void takePicture();

    void close();
}
