/*
 * Turns camera callbacks and accelerometer readings into listener events, and keeps the latest
 * preview frame, pitch, roll and stability for callers to read. Flash, focus areas and picture
 * size are kept in fields. They reach the camera when it finishes opening, and a setter also
 * pushes its value at once if the camera is already open. A picture request goes through
 * forceTakePicture, optionally by way of autofocus, and returns to the ImageCapturedListeners
 * through onPictureTaken or from the saved preview frame. Each dispatch iterates a copy of its
 * listener list, so a listener may add or remove listeners during the call without a
 * ConcurrentModificationException.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.camera.Nv21;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview view. It holds the capture settings and the listeners its camera events go
 * to. Attached to a window it opens the camera source that the Injector picks, and listens to the
 * accelerometer for levelness and stability; detached it closes both.
 */
public class ImageCaptureView extends FrameLayout implements CaptureView {

	/**
	 * Allowed absolute pitch and roll in degrees for the device to count as level. With the
	 * default 0, only a reading that rounds to exactly 0 in both counts as level.
	 */
	private int deviceDeclinationPitch = 0;
	private int deviceDeclinationRoll = 0;
	/**
	 * When true, a picture is the last preview frame converted to a bitmap rather than a camera
	 * still, provided a frame has arrived.
	 */
	private boolean useVideoFrame = false;
	private GpsUsageLimits gpsUsage = GpsUsageLimits.ALWAYS_USE_IF_ENABLED;
	private Flash flash = Flash.OFF;
	private CameraType cameraType = CameraType.BACK;
	private List<Rect> focusAreas = new ArrayList<Rect>();
	/**
	 * Picture size applied when the camera opens; while it is null, the open does not set a size.
	 */
	private Size imageResolution = null;

	private final List<ImageCapturedListener> imageCapturedListeners = new ArrayList<ImageCapturedListener>();
	private final List<AutoFocusResultListener> autoFocusResultListeners = new ArrayList<AutoFocusResultListener>();
	private final List<LevelnessListener> levelnessListeners = new ArrayList<LevelnessListener>();
	private final List<StabilityDelayListener> stabilityDelayListeners = new ArrayList<StabilityDelayListener>();
	private final List<CameraInitializationListener> cameraInitializationListeners = new ArrayList<CameraInitializationListener>();
	private final List<CameraInitializationFailedListener> cameraInitializationFailedListeners = new ArrayList<CameraInitializationFailedListener>();
	private final List<TorchLuminanceListener> torchLuminanceListeners = new ArrayList<TorchLuminanceListener>();
	private final List<PreviewFrameListener> previewFrameListeners = new ArrayList<PreviewFrameListener>();

	/**
	 * Set by openCamera and cleared by closeCamera or a failed open; the setters and getters test
	 * it to decide between the camera and the stored fields.
	 */
	private CameraSourceHandle camera = null;
	/**
	 * The last NV21 frame and its dimensions, which takePicture uses when useVideoFrame is set;
	 * closeCamera clears them so a frame from an earlier camera is not reused.
	 */
	private byte[] lastFrame = null;
	private int lastFrameWidth, lastFrameHeight;
	/**
	 * Last mean luminance reported. -1 means none yet: since real values are 0 to 255, the first
	 * frame after an open always raises an event.
	 */
	private int luminance = -1;
	/**
	 * Set by forceTakePicture(true) so that the next autofocus result takes the picture.
	 */
	private boolean pictureAfterFocus = false;
	/**
	 * Last levelness state; null until the first reading, so the first reading always raises an
	 * event.
	 */
	private Boolean level = null;
	/**
	 * The previous accelerometer reading, which the stability measure compares against.
	 */
	private float[] lastGravity = null;
	private int pitch = 0;
	private int roll = 0;
	/**
	 * -1 until two readings have been compared; getStability reports 100 in that case.
	 */
	private int stability = -1;

	private final CameraSourceHandle.Callback cameraCallback = new CameraSourceHandle.Callback() {
		@Override
		public void onOpened() {
			// Settings made before the camera opened are applied here, which is why the setters
			// only store them while no camera exists.
			if (imageResolution != null) {
				camera.setPictureSize(imageResolution);
			}
			camera.setFlash(flash);
			// Focus areas are converted using the view's size at this moment.
			applyFocusAreas();
			for (CameraInitializationListener listener : new ArrayList<CameraInitializationListener>(cameraInitializationListeners)) {
				listener.onCameraInitialized(new CameraInitializationEvent(ImageCaptureView.this, CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED));
			}
		}

		@Override
		public void onOpenFailed(Throwable cause) {
			// With the handle cleared, later calls behave as with no camera, and forceTakePicture
			// throws.
			camera = null;
			cameraFailed(cause);
		}

		@Override
		public void onPreviewFrame(byte[] nv21, int width, int height) {
			lastFrame = nv21;
			lastFrameWidth = width;
			lastFrameHeight = height;
			// Averages the first width*height bytes, which in NV21 are the luma plane, giving 0 to
			// 255; e.g. a 2x2 frame with luma 10, 20, 30 and 40 averages 25. Math.max guards a
			// zero-sized frame against division by zero.
			long sum = 0;
			for (int i = 0; i < width * height; i++) {
				sum += nv21[i] & 0xff;
			}
			int frameLuminance = (int) (sum / Math.max(1, width * height));
			// Torch listeners hear only changes, not every frame.
			if (frameLuminance != luminance) {
				luminance = frameLuminance;
				for (TorchLuminanceListener listener : new ArrayList<TorchLuminanceListener>(torchLuminanceListeners)) {
					listener.onTorchLuminance(new TorchLuminanceEvent(ImageCaptureView.this, luminance));
				}
			}
			// Preview listeners receive every frame, unchanged.
			for (PreviewFrameListener listener : new ArrayList<PreviewFrameListener>(previewFrameListeners)) {
				listener.onPreviewFrame(nv21, width, height);
			}
		}

		@Override
		public void onPictureTaken(byte[] data) {
			// A null or undecodable buffer delivers nothing to the listeners.
			Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				imageCaptured(bitmap);
			}
		}

		@Override
		public void onAutoFocus(boolean success) {
			for (AutoFocusResultListener listener : new ArrayList<AutoFocusResultListener>(autoFocusResultListeners)) {
				listener.onAutoFocus(new AutoFocusResultEvent(ImageCaptureView.this, success));
			}
			// The picture is taken whether or not focus succeeded, after the focus listeners have
			// heard the result; the flag is cleared first so it fires once.
			if (pictureAfterFocus) {
				pictureAfterFocus = false;
				takePicture();
			}
		}
	};

	private final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0], y = event.values[1], z = event.values[2];
			// Angles of gravity in degrees. Flat and face up, (0, 0, 9.8) gives pitch 0 and roll
			// 0. Upright in portrait, (0, 9.8, 0) gives pitch 90.
			pitch = (int) Math.round(Math.toDegrees(Math.atan2(y, z)));
			roll = (int) Math.round(Math.toDegrees(Math.atan2(x, z)));
			// An event each time the device comes within or goes beyond the declinations set.
			boolean nowLevel = Math.abs(pitch) <= deviceDeclinationPitch && Math.abs(roll) <= deviceDeclinationRoll;
			// The event carries pitch and roll rather than the level flag, so it is sent on both
			// entering and leaving the level range.
			if (level == null || level != nowLevel) {
				level = nowLevel;
				for (LevelnessListener listener : new ArrayList<LevelnessListener>(levelnessListeners)) {
					listener.onLevelness(new LevelnessEvent(ImageCaptureView.this, pitch, roll));
				}
			}
			// Stability: 100 when the reading holds, 0 when it moved 2 m/s2 or more since the last.
			if (lastGravity != null) {
				// Euclidean distance between consecutive readings. E.g. (0, 0, 9.8) then (0.6,
				// 0.8, 9.8) is a move of 1.0, giving 100 - 50 = 50; any move of 2 or more clamps
				// to 0.
				double moved = Math.sqrt((x - lastGravity[0]) * (x - lastGravity[0]) + (y - lastGravity[1]) * (y - lastGravity[1])
						+ (z - lastGravity[2]) * (z - lastGravity[2]));
				int steady = (int) Math.max(0, Math.round(100 - moved * 50));
				if (steady != stability) {
					stability = steady;
					for (StabilityDelayListener listener : new ArrayList<StabilityDelayListener>(stabilityDelayListeners)) {
						listener.onStabilityDelay(new StabilityDelayEvent(ImageCaptureView.this, stability));
					}
				}
			}
			lastGravity = new float[] {x, y, z};
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public ImageCaptureView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The camera is opened before the sensors. With no sensor service or no accelerometer,
		// pitch, roll and stability keep their defaults.
		openCamera();
		SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensors.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensors != null) {
			sensors.unregisterListener(sensorListener);
		}
		// Resetting these makes the next attach report levelness afresh, and keeps its first
		// reading from being compared with one taken before the detach.
		level = null;
		lastGravity = null;
		closeCamera();
		super.onDetachedFromWindow();
	}

	private void openCamera() {
		// Closing first leaves one camera open when this runs again, as it does from
		// setCameraType.
		closeCamera();
		try {
			camera = Injector.getInjector(getContext()).getCameraSourceHandle();
		} catch (RuntimeException e) {
			// Failing to obtain a handle reaches the same failure listeners as onOpenFailed and
			// leaves camera null.
			cameraFailed(e);
			return;
		}
		// The outcome arrives through cameraCallback, as onOpened or onOpenFailed.
		camera.open(getContext(), cameraType, cameraCallback);
	}

	private void closeCamera() {
		if (camera != null) {
			camera.close();
		}
		camera = null;
		// Resets the per-camera state, so the next camera starts with no saved frame, a fresh
		// luminance event and no pending after-focus picture.
		lastFrame = null;
		luminance = -1;
		pictureAfterFocus = false;
	}

	private void cameraFailed(Throwable cause) {
		for (CameraInitializationFailedListener listener : new ArrayList<CameraInitializationFailedListener>(cameraInitializationFailedListeners)) {
			listener.onCameraInitializationFailed(new CameraInitializationFailedEvent(this, cause));
		}
	}

	private void takePicture() {
		// Falls back to a camera still when no frame has arrived yet; with neither a camera nor a
		// frame, nothing happens.
		if (useVideoFrame && lastFrame != null) {
			imageCaptured(Nv21.toBitmap(lastFrame, lastFrameWidth, lastFrameHeight));
		} else if (camera != null) {
			camera.takePicture();
		}
	}

	private void imageCaptured(Bitmap bitmap) {
		// One Image object is shared by the events of all listeners.
		Image image = new Image(bitmap);
		for (ImageCapturedListener listener : new ArrayList<ImageCapturedListener>(imageCapturedListeners)) {
			listener.onImageCaptured(new ImageCapturedEvent(this, image));
		}
	}

	/** The focus areas, from view pixels to the camera's -1000 to 1000 across the view. */
	private void applyFocusAreas() {
		List<Rect> areas = new ArrayList<Rect>();
		// Math.max keeps a view not yet laid out (size 0) from dividing by zero.
		int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
		for (Rect rect : focusAreas) {
			areas.add(new Rect(toCamera(rect.left, width), toCamera(rect.top, height), toCamera(rect.right, width), toCamera(rect.bottom, height)));
		}
		camera.setFocusAreas(areas);
	}

	private static int toCamera(int position, int size) {
		// Maps 0..size onto -1000..1000 and clamps the result. E.g. on a 1080-pixel width, 0 gives
		// -1000, 540 gives 0, 1080 gives 1000, and 1200 would give 1222, clamped to 1000.
		return Math.max(-1000, Math.min(1000, position * 2000 / size - 1000));
	}

	/**
	 * Adds a listener to a list once; null is ignored. The capture views and experiences share it.
	 */
	public static <T> void addListener(List<T> listeners, T listener) {
		// contains uses equals, so a listener equal to one already present is not added again.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** The device's pitch and roll in degrees at the last accelerometer reading; 0 before any. */
	public int getPitch() {
		return pitch;
	}

	public int getRoll() {
		return roll;
	}

	/** How steady the device is held at the last accelerometer reading, 0 to 100; 100 until known. */
	public int getStability() {
		return stability < 0 ? 100 : stability;
	}

	public int getDeviceDeclinationPitch() {
		return deviceDeclinationPitch;
	}

	public void setDeviceDeclinationPitch(int pitch) {
		deviceDeclinationPitch = pitch;
	}

	public int getDeviceDeclinationRoll() {
		return deviceDeclinationRoll;
	}

	public void setDeviceDeclinationRoll(int roll) {
		deviceDeclinationRoll = roll;
	}

	public boolean getUseVideoFrame() {
		return useVideoFrame;
	}

	@Override
	public void setUseVideoFrame(boolean useVideoFrame) {
		this.useVideoFrame = useVideoFrame;
	}

	public GpsUsageLimits getGpsUsage() {
		return gpsUsage;
	}

	public void setGpsUsage(GpsUsageLimits gpsUsage) {
		this.gpsUsage = gpsUsage;
	}

	public Flash getFlash() {
		return flash;
	}

	public void setFlash(Flash flash) {
		this.flash = flash;
		// The stored value is also applied at every later open.
		if (camera != null) {
			camera.setFlash(flash);
		}
	}

	/** Whether the open camera has the flash mode; with no camera only OFF. */
	public boolean isFlashSupported(Flash flash) {
		return camera == null ? flash == Flash.OFF : camera.isFlashSupported(flash);
	}

	/** A new camera type opens that camera, if a camera is open. */
	public void setCameraType(CameraType cameraType) {
		// With no camera open, the new type is used at the next attach.
		this.cameraType = cameraType;
		if (camera != null) {
			openCamera();
		}
	}

	public int getMaxFocusAreas() {
		// This is 0 with no camera, so setFocusAreas then accepts only an empty list.
		return camera == null ? 0 : camera.getMaxFocusAreas();
	}

	/** Rectangles in view pixels; no more than getMaxFocusAreas. */
	public void setFocusAreas(List<Rect> focusAreas) {
		// Checked against the open camera's limit; with no camera, any non-empty list throws.
		if (focusAreas.size() > getMaxFocusAreas()) {
			throw new IllegalArgumentException("The camera takes at most " + getMaxFocusAreas() + " focus areas");
		}
		// Copied, so later changes to the caller's list do not change the stored areas.
		this.focusAreas = new ArrayList<Rect>(focusAreas);
		if (camera != null) {
			applyFocusAreas();
		}
	}

	/** The picture sizes of the open camera; empty with no camera. */
	public List<Size> getAllowableImageResolutions() {
		return camera == null ? new ArrayList<Size>() : camera.getPictureSizes();
	}

	public void setImageResolution(Size imageResolution) {
		this.imageResolution = imageResolution;
		if (camera != null) {
			// The value is also stored, so the next open applies it again.
			camera.setPictureSize(imageResolution);
		}
	}

	public void forceTakePicture() {
		forceTakePicture(false);
	}

	/**
	 * Takes a picture now, after focusing again if asked; it reaches the ImageCapturedListeners.
	 * With the video frame option the picture is the last preview frame.
	 */
	public void forceTakePicture(boolean focusAgain) {
		// Throws rather than waiting; callers should wait for the CameraInitializationListener
		// event.
		if (camera == null) {
			throw new IllegalStateException("The camera is not open");
		}
		if (focusAgain) {
			// The picture follows in onAutoFocus, once the focus result arrives.
			pictureAfterFocus = true;
			camera.autoFocus();
		} else {
			takePicture();
		}
	}

	public void addOnImageCapturedListener(ImageCapturedListener listener) {
		addListener(imageCapturedListeners, listener);
	}

	public void removeOnImageCapturedListener(ImageCapturedListener listener) {
		imageCapturedListeners.remove(listener);
	}

	public void addOnAutoFocusResultListener(AutoFocusResultListener listener) {
		addListener(autoFocusResultListeners, listener);
	}

	public void removeOnAutoFocusResultListener(AutoFocusResultListener listener) {
		autoFocusResultListeners.remove(listener);
	}

	public void addLevelnessListener(LevelnessListener listener) {
		addListener(levelnessListeners, listener);
	}

	public void removeLevelnessListener(LevelnessListener listener) {
		levelnessListeners.remove(listener);
	}

	public void addStabilityDelayListener(StabilityDelayListener listener) {
		addListener(stabilityDelayListeners, listener);
	}

	public void removeStabilityDelayListener(StabilityDelayListener listener) {
		stabilityDelayListeners.remove(listener);
	}

	public void addCameraInitializationListener(CameraInitializationListener listener) {
		addListener(cameraInitializationListeners, listener);
	}

	public void removeCameraInitializationListener(CameraInitializationListener listener) {
		cameraInitializationListeners.remove(listener);
	}

	public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		addListener(cameraInitializationFailedListeners, listener);
	}

	public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		cameraInitializationFailedListeners.remove(listener);
	}

	public void addTorchLuminanceListener(TorchLuminanceListener listener) {
		addListener(torchLuminanceListeners, listener);
	}

	public void removeTorchLuminanceListener(TorchLuminanceListener listener) {
		torchLuminanceListeners.remove(listener);
	}

	public void addPreviewFrameListener(PreviewFrameListener listener) {
		addListener(previewFrameListeners, listener);
	}

	public void removePreviewFrameListener(PreviewFrameListener listener) {
		previewFrameListeners.remove(listener);
	}
}
