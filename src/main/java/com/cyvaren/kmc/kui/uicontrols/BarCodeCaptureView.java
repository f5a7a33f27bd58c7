package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvaren.kmc.kui.uicontrols.data.GuidingLine;
import com.cyvaren.kmc.kui.uicontrols.data.SearchDirection;
import com.cyvaren.kmc.kui.uicontrols.data.Symbology;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcode reader's camera view. It holds what to look for and the listeners its results go
 * to; building it opens no camera.
 */
public class BarCodeCaptureView extends FrameLayout {

	private SearchDirection[] searchDirection = {SearchDirection.HORIZONTAL, SearchDirection.VERTICAL};
	private Symbology[] symbologies = Symbology.values();
	private GuidingLine guidingLine = GuidingLine.NONE;

	private final List<BarCodeFoundListener> barCodeFoundListeners = new ArrayList<BarCodeFoundListener>();
	private final List<CameraInitializationFailedListener> cameraInitializationFailedListeners = new ArrayList<CameraInitializationFailedListener>();

	public BarCodeCaptureView(Context context) {
		super(context);
	}

	public SearchDirection[] getSearchDirection() {
		return searchDirection.clone();
	}

	public void setSearchDirection(SearchDirection[] searchDirection) {
		this.searchDirection = searchDirection.clone();
	}

	public Symbology[] getSymbologies() {
		return symbologies.clone();
	}

	public void setSymbologies(Symbology[] symbologies) {
		this.symbologies = symbologies.clone();
	}

	public GuidingLine getGuidingLine() {
		return guidingLine;
	}

	public void setGuidingLine(GuidingLine guidingLine) {
		this.guidingLine = guidingLine;
	}

	/**
	 * Starts looking for a barcode; each one found goes to the BarCodeFoundListeners.
	 */
	public void readBarcode() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void addBarCodeFoundEventListener(BarCodeFoundListener listener) {
		ImageCaptureView.addListener(barCodeFoundListeners, listener);
	}

	public void removeBarCodeFoundEventListener(BarCodeFoundListener listener) {
		barCodeFoundListeners.remove(listener);
	}

	public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		ImageCaptureView.addListener(cameraInitializationFailedListeners, listener);
	}

	public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		cameraInitializationFailedListeners.remove(listener);
	}
}
