package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads barcodes and the face from one document image, as its settings ask.
 */
public class QuickExtractor {
    /**
     * One data element of an AAMVA (driver licence) PDF417 payload: its element ID, as DAQ, and
     * its value, each on a line of its own. The first one follows the subfile type (DL or ID),
     * which follows the header's digits or starts a line.
     */
    private static final Pattern AAMVA_ELEMENT = Pattern.compile("(?:^(?:DL|ID)?|(?<=\\d)(?:DL|ID))(D[A-Z]{2})(.+)$", Pattern.MULTILINE);

    private final Context context;
    private final QuickExtractorSettings settings;

    public QuickExtractor(final Context context, final QuickExtractorSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Reads the image's pixels in the background and hands the result to the listener on the main
     * thread: a field for each barcode of the types in the settings (named by its type, the text
     * as its value), and one for each data element of an AAMVA PDF417 payload (named by its
     * element ID); and the largest face, widened on each side by that side's padding, a fraction
     * of the face's width or height. An image without a bitmap fails with
     * KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION.
     */
    public void extract(final Image image, final QuickExtractorListener listener) {
        final Bitmap bitmap = image != null ? image.getImageBitmap() : null;
        if (bitmap == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }
        final List<DataField> fields = new ArrayList<>();
        final Image[] face = new Image[1];
        Task.callInBackground(() -> {
            fields.addAll(readBarcodes(bitmap));
            face[0] = face(bitmap);
            return null;
        }).continueWith(task -> {
            Exception error = task.getError() != null ? task.getError()
                    : fields.isEmpty() && settings.getBarcodes() != null && !settings.getBarcodes().isEmpty() ? new Exception("No barcode found") : null;
            if (listener != null) {
                listener.onExtractionComplete(fields.isEmpty() ? null : fields, face[0], error);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void destroy() {
    }

    private List<DataField> readBarcodes(final Bitmap bitmap) {
        List<DataField> fields = new ArrayList<>();
        if (settings.getBarcodes() == null || settings.getBarcodes().isEmpty()) {
            return fields;
        }
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (BarCodeType type : settings.getBarcodes()) {
            formats.add(BarcodeFormat.valueOf(type.name()));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return fields;
        }
        for (Result result : results) {
            DataField.Location location = location(result.getResultPoints());
            fields.add(new DataField(result.getBarcodeFormat().name(), result.getText(), 1, location));
            if (result.getBarcodeFormat() == BarcodeFormat.PDF_417 && result.getText().startsWith("@") && result.getText().contains("ANSI ")) {
                Matcher element = AAMVA_ELEMENT.matcher(result.getText().replace("\r", "\n"));
                while (element.find()) {
                    fields.add(new DataField(element.group(1), element.group(2).trim(), 1, location));
                }
            }
        }
        return fields;
    }

    private Image face(final Bitmap bitmap) {
        List<IFaceDetector.Face> faces = Injector.getInjector(context).getFaceDetector().detectFaces(bitmap);
        if (faces.isEmpty()) {
            return null;
        }
        Rect bounds = faces.get(0).bounds;
        int left = Math.max(0, Math.round(bounds.left - bounds.width() * settings.getFaceLeftPadding()));
        int top = Math.max(0, Math.round(bounds.top - bounds.height() * settings.getFaceTopPadding()));
        int right = Math.min(bitmap.getWidth(), Math.round(bounds.right + bounds.width() * settings.getFaceRightPadding()));
        int bottom = Math.min(bitmap.getHeight(), Math.round(bounds.bottom + bounds.height() * settings.getFaceBottomPadding()));
        return new Image(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
    }

    /**
     * The box around the points that the reader gives for a barcode.
     */
    private static DataField.Location location(final ResultPoint[] points) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (ResultPoint point : points != null ? points : new ResultPoint[0]) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        left = Math.min(left, right);
        top = Math.min(top, bottom);
        return new DataField.Location(new Point(Math.round(left), Math.round(top)), new Size(Math.round(right - left), Math.round(bottom - top)));
    }
}
