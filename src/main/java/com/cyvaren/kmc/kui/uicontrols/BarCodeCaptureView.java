/*
 * Reads barcodes from camera preview frames. The constructor places an ImageCaptureView inside
 * this view and re-raises its camera failures. readBarcode registers the reader on that camera.
 * For each frame, the reader calls read, which builds ZXing hints from the symbologies, decodes
 * the Y plane once per distinct direction, drops duplicates and maps corners back to frame
 * coordinates. The first frame that yields any barcode unregisters the reader and sends every
 * event to the found listeners. Symbologies and directions are read again on each frame, so a
 * change applies from the next frame.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.cyvaren.kmc.kui.uicontrols.data.GuidingLine;
import com.cyvaren.kmc.kui.uicontrols.data.SearchDirection;
import com.cyvaren.kmc.kui.uicontrols.data.Symbology;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The barcode reader's camera view. It holds what to look for and the listeners its results go
 * to. Its camera is an ImageCaptureView inside it; readBarcode reads the camera's frames with
 * ZXing until a frame holds a barcode of the symbologies set, in the search directions set.
 */
public class BarCodeCaptureView extends FrameLayout {

	private SearchDirection[] searchDirection = {SearchDirection.HORIZONTAL, SearchDirection.VERTICAL};
	/**
	 * Each Symbology name must match a ZXing BarcodeFormat name, because read converts by name
	 * with valueOf, which throws on a mismatch.
	 */
	private Symbology[] symbologies = Symbology.values();
	private GuidingLine guidingLine = GuidingLine.NONE;

	private final List<BarCodeFoundListener> barCodeFoundListeners = new ArrayList<BarCodeFoundListener>();
	private final List<CameraInitializationFailedListener> cameraInitializationFailedListeners = new ArrayList<CameraInitializationFailedListener>();

	private final ImageCaptureView camera;
	/**
	 * Because a frame with results unregisters this reader, one readBarcode call delivers at most
	 * one frame's barcodes.
	 */
	private final PreviewFrameListener reader = new PreviewFrameListener() {
		@Override
		public void onPreviewFrame(byte[] nv21, int width, int height) {
			List<BarCodeFoundEvent> found = read(nv21, width, height);
			if (!found.isEmpty()) {
				// This comes before notifying, so a listener that calls readBarcode again re-adds
				// the reader, and that registration is not undone afterwards.
				camera.removePreviewFrameListener(this);
				for (BarCodeFoundEvent event : found) {
					// Listeners are called from a copy of the list, so a listener can add or
					// remove itself during the callback without breaking the iteration.
					for (BarCodeFoundListener listener : new ArrayList<BarCodeFoundListener>(barCodeFoundListeners)) {
						listener.barCodeFound(event);
					}
				}
			}
		}
	};

	public BarCodeCaptureView(Context context) {
		super(context);
		camera = new ImageCaptureView(context);
		camera.addCameraInitializationFailedListener(new CameraInitializationFailedListener() {
			@Override
			public void onCameraInitializationFailed(CameraInitializationFailedEvent event) {
				for (CameraInitializationFailedListener listener : new ArrayList<CameraInitializationFailedListener>(cameraInitializationFailedListeners)) {
					// The failure is re-raised with this view as its source, and the camera's
					// cause is kept.
					listener.onCameraInitializationFailed(new CameraInitializationFailedEvent(BarCodeCaptureView.this, event.getCause()));
				}
			}
		});
		addView(camera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SearchDirection[] getSearchDirection() {
		return searchDirection.clone();
	}

	public void setSearchDirection(SearchDirection[] searchDirection) {
		// Cloning keeps the caller's later edits out of the stored array. A null argument throws
		// NullPointerException here.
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
	 * Starts looking for a barcode; each one found in the first frame that holds any goes to the
	 * BarCodeFoundListeners.
	 */
	public void readBarcode() {
		// Reading starts with the next preview frame and stops on its own after the first frame
		// that holds a result.
		camera.addPreviewFrameListener(reader);
	}

	/** The barcodes in a frame: looked for as it is (HORIZONTAL) and turned a quarter (VERTICAL). */
	private List<BarCodeFoundEvent> read(byte[] nv21, int width, int height) {
		List<BarCodeFoundEvent> found = new ArrayList<BarCodeFoundEvent>();
		Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
		for (Symbology symbology : symbologies) {
			if (symbology != null) {
				formats.add(BarcodeFormat.valueOf(symbology.name()));
			}
		}
		// An empty symbology list, or one that is all null, returns at once without decoding, so
		// the reader stays registered and tries again on every frame.
		if (formats.isEmpty()) {
			return found;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		// TRY_HARDER makes ZXing search more thoroughly at the cost of time per frame.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// The set holds both direction names and format:text keys, which cannot clash because only
		// the keys contain a colon. A repeated direction is decoded once, and a barcode seen in
		// both directions is reported once.
		Set<String> seen = new HashSet<String>();
		for (SearchDirection direction : searchDirection) {
			boolean vertical = direction == SearchDirection.VERTICAL;
			if (direction == null || !seen.add(direction.name())) {
				continue;
			}
			byte[] luminance = vertical ? turn(nv21, width, height) : nv21;
			// For example, a 640x480 frame becomes 480 wide and 640 high when turned.
			int w = vertical ? height : width, h = vertical ? width : height;
			Result[] results;
			try {
				results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
						new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(luminance, w, h, 0, 0, w, h, false))), hints);
			} catch (NotFoundException e) {
				// ZXing signals "nothing found" with this exception, so the loop moves on to the
				// next direction.
				continue;
			}
			for (Result result : results) {
				if (!seen.add(result.getBarcodeFormat() + ":" + result.getText())) {
					continue;
				}
				// ZXing may give no result points; the event then carries an empty corners array.
				ResultPoint[] points = result.getResultPoints() == null ? new ResultPoint[0] : result.getResultPoints();
				Point[] corners = new Point[points.length];
				for (int i = 0; i < points.length; i++) {
					// For example, in a frame 480 high, a point at (10, 20) in the turned frame
					// maps back to (20, 469).
					int x = Math.round(points[i].getX()), y = Math.round(points[i].getY());
					// back from the turned frame: its (x, y) is the frame's (y, height - 1 - x)
					corners[i] = vertical ? new Point(y, height - 1 - x) : new Point(x, y);
				}
				// Converting back by name works because only formats built from Symbology names
				// were allowed in the hints.
				found.add(new BarCodeFoundEvent(this, result.getText(), Symbology.valueOf(result.getBarcodeFormat().name()), corners));
			}
		}
		return found;
	}

	/** The Y plane turned a quarter clockwise: height x width. */
	private static byte[] turn(byte[] nv21, int width, int height) {
		// Only the first width times height bytes, the Y plane, are turned; the chroma bytes that
		// follow are ignored.
		byte[] turned = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// In a 4x2 frame, pixel (3, 0) lands at index 3*2+1 = 7, the bottom-right of the
				// 2-wide, 4-high result, as a clockwise turn requires.
				turned[x * height + (height - 1 - y)] = nv21[y * width + x];
			}
		}
		return turned;
	}

	public void addBarCodeFoundEventListener(BarCodeFoundListener listener) {
		ImageCaptureView.addListener(barCodeFoundListeners, listener);
	}

	public void removeBarCodeFoundEventListener(BarCodeFoundListener listener) {
		// Removing a listener that was never added changes nothing.
		barCodeFoundListeners.remove(listener);
	}

	public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		ImageCaptureView.addListener(cameraInitializationFailedListeners, listener);
	}

	public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
		cameraInitializationFailedListeners.remove(listener);
	}
}
