package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview view. It holds the capture settings and the listeners its camera events go
 * to; building it opens no camera.
 */
public class ImageCaptureView extends FrameLayout implements CaptureView {

	private int deviceDeclinationPitch = 0;
	private int deviceDeclinationRoll = 0;
	private boolean useVideoFrame = false;
	private GpsUsageLimits gpsUsage = GpsUsageLimits.ALWAYS_USE_IF_ENABLED;
	private Flash flash = Flash.OFF;
	private CameraType cameraType = CameraType.BACK;
	private List<Rect> focusAreas = new ArrayList<Rect>();
	private Size imageResolution = null;

	private final List<ImageCapturedListener> imageCapturedListeners = new ArrayList<ImageCapturedListener>();
	private final List<AutoFocusResultListener> autoFocusResultListeners = new ArrayList<AutoFocusResultListener>();
	private final List<LevelnessListener> levelnessListeners = new ArrayList<LevelnessListener>();
	private final List<StabilityDelayListener> stabilityDelayListeners = new ArrayList<StabilityDelayListener>();
	private final List<CameraInitializationListener> cameraInitializationListeners = new ArrayList<CameraInitializationListener>();
	private final List<CameraInitializationFailedListener> cameraInitializationFailedListeners = new ArrayList<CameraInitializationFailedListener>();
	private final List<TorchLuminanceListener> torchLuminanceListeners = new ArrayList<TorchLuminanceListener>();

	public ImageCaptureView(Context context) {
		super(context);
	}

	/**
	 * Adds a listener to a list once; null is ignored. The capture views and experiences share it.
	 */
	public static <T> void addListener(List<T> listeners, T listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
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
	}

	public boolean isFlashSupported(Flash flash) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}

	public int getMaxFocusAreas() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setFocusAreas(List<Rect> focusAreas) {
		this.focusAreas = new ArrayList<Rect>(focusAreas);
	}

	public List<Size> getAllowableImageResolutions() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setImageResolution(Size imageResolution) {
		this.imageResolution = imageResolution;
	}

	public void forceTakePicture() {
		forceTakePicture(false);
	}

	public void forceTakePicture(boolean focusAgain) {
		throw new UnsupportedOperationException("not written yet");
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
}
