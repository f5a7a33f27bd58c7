package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder.StorageType;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Camera source that plays frames from a video file: the frames Android's media retriever gives
 * for the file, one every 100 ms of the video, ten a second, from the start again after the last.
 * A picture is the frame shown, as JPEG.
 */
public class VideoFileCameraSource {
    /**
     * 100000 µs is both the step in video time and, divided by 1000, the 100 ms sleep between
     * frames.
     */
    private static final long FRAME_US = 100000;

    /**
     * Assumes the file name and storage type were set on this object before
     * createCameraSourceHandle, so each handle records whatever was set at that moment.
     * createCameraSourceHandle reads both values at that moment, so a later setFileParameters
     * affects only handles created afterwards.
     */
    private final VideoResourceSource videoResource;
    private VideoPlayerCameraSourceType cameraSourceType;

    @Inject
    public VideoFileCameraSource(VideoResourceSource videoResource) {
        this.videoResource = videoResource;
    }

    public void setCameraSourceType(VideoPlayerCameraSourceType cameraSourceType) {
        this.cameraSourceType = cameraSourceType;
    }

    public CameraSourceHandle createCameraSourceHandle() {
        return new Handle(videoResource.getFilename(), videoResource.getStorageType());
    }

    private static class Handle implements CameraSourceHandle {
        private final String filename;
        private final StorageType storageType;
        /**
         * open creates the retriever and close releases it; the player thread keeps its own
         * reference to it.
         */
        private MediaMetadataRetriever retriever;
        private Callback callback;
        /**
         * The thread that receives every callback except onOpened and onOpenFailed, which run on
         * the caller's thread.
         */
        private Handler handler;
        private Thread player;
        /**
         * The frame last delivered, or the first frame right after open. It is null when the
         * handle is not open, and autoFocus, takePicture and getPictureSizes rely on that.
         */
        private Bitmap shown;

        Handle(String filename, StorageType storageType) {
            this.filename = filename;
            this.storageType = storageType;
        }

        @Override
        public void open(Context context, CameraType cameraType, Callback callback) {
            this.callback = callback;
            // A thread without a looper, such as a plain worker thread, gets its callbacks on the
            // main looper.
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            try {
                retriever = new MediaMetadataRetriever();
                if (storageType == StorageType.ASSET) {
                    // An asset is a slice of a larger file, so the retriever needs the slice's
                    // offset and length. Any storage type other than ASSET treats the name as a
                    // path.
                    AssetFileDescriptor fd = context.getAssets().openFd(filename);
                    retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } else {
                    retriever.setDataSource(filename);
                }
                // Decoding frame 0 checks that the file yields frames. A null result is thrown
                // into the catch below, so it fails the same way as an unreadable file.
                shown = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
                if (shown == null) {
                    throw new IllegalStateException("No frames in " + filename);
                }
            } catch (Exception e) {
                // Releases the retriever created above before reporting the failure.
                close();
                callback.onOpenFailed(e);
                return;
            }
            callback.onOpened();
            // The thread works on this local copy, so it keeps its retriever even after close
            // nulls the field.
            final MediaMetadataRetriever source = retriever;
            player = new Thread(() -> {
                long time = 0;
                while (!Thread.currentThread().isInterrupted()) {
                    Bitmap frame = source.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A null frame, once time passes the last frame, resets time to 0. That pass
                    // posts nothing but still sleeps, then playback starts from the beginning.
                    time = frame == null ? 0 : time + FRAME_US;
                    if (frame != null) {
                        // The conversion runs on the player thread, off the handler's thread.
                        final byte[] nv21 = Nv21.fromBitmap(frame);
                        final Thread self = Thread.currentThread();
                        handler.post(() -> {
                            // Once close sets player to null, or a new open replaces it, frames
                            // this run queued earlier are dropped.
                            if (player == self) {
                                shown = frame;
                                // The dimensions are cut to even values to match the layout
                                // fromBitmap produced.
                                this.callback.onPreviewFrame(nv21, frame.getWidth() & ~1, frame.getHeight() & ~1);
                            }
                        });
                    }
                    try {
                        // The sleep follows decoding and conversion, so each frame's period is 100
                        // ms plus the time that work takes.
                        Thread.sleep(FRAME_US / 1000);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep throws and ends the thread here; one
                        // arriving outside the sleep is caught by the loop test.
                        return;
                    }
                }
            }, "video file camera source");
            // As a daemon thread, the player does not keep the process's JVM from exiting.
            player.setDaemon(true);
            player.start();
        }

        @Override
        public List<Size> getPictureSizes() {
            // Gives the full, uncut size of the frame shown; the list is empty when the handle is
            // not open.
            return shown == null ? Collections.<Size>emptyList() : Collections.singletonList(new Size(shown.getWidth(), shown.getHeight()));
        }

        @Override
        public void setPictureSize(Size size) {
        }

        @Override
        public int getMaxFocusAreas() {
            // Zero tells callers that focus areas have no effect here.
            return 0;
        }

        @Override
        public void setFocusAreas(List<Rect> areas) {
        }

        @Override
        public boolean isFlashSupported(Flash flash) {
            return flash == Flash.OFF;
        }

        @Override
        public void setFlash(Flash flash) {
        }

        @Override
        public void autoFocus() {
            if (shown != null) {
                // Focus always reports success, but asynchronously and only while the handle is
                // open.
                handler.post(() -> callback.onAutoFocus(true));
            }
        }

        @Override
        public void takePicture() {
            if (shown != null) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Encodes on the caller's thread at the moment of the call, at quality 95; only
                // the delivery of the bytes is posted.
                shown.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                handler.post(() -> callback.onPictureTaken(jpeg.toByteArray()));
            }
        }

        @Override
        public void close() {
            // close can be called repeatedly and before open, and everything it touches is
            // null-checked.
            if (player != null) {
                player.interrupt();
            }
            player = null;
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // already released
                }
            }
            retriever = null;
            // With shown null, later autoFocus and takePicture calls do nothing.
            shown = null;
        }
    }
}
