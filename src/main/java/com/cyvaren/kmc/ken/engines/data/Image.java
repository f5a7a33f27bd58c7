/*
 * Holds one picture in up to two forms: a decoded Android bitmap, and an encoded copy tracked by
 * imageFileRep as either a file path or an in-memory buffer. imageReadFromFile decodes the file at
 * the path into the bitmap. imageWriteToFileBuffer encodes the bitmap into the buffer, so a bitmap
 * must be present first. TIFF goes through a small writer and reader in this class; other formats
 * go through BitmapFactory and Bitmap.compress. getImageRepresentation reports which forms exist.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.UUID;

/**
 * An image held as a bitmap, as an encoded file (on disk or in a buffer), or both. Each Image has
 * its own ID.
 */
public class Image {

	/**
	 * Never stored: getImageRepresentation computes it from the bitmap and imageFileRep.
	 */
	public enum ImageRep {
		IMAGE_REP_NONE,
		IMAGE_REP_BITMAP,
		IMAGE_REP_FILE,
		IMAGE_REP_BOTH
	}

	public enum ImageMimeType {
		MIMETYPE_UNKNOWN,
		MIMETYPE_JPEG,
		MIMETYPE_PNG,
		MIMETYPE_TIFF
	}

	/**
	 * setImageFilePath sets FILE_STORED and imageWriteToFileBuffer sets FILE_BUFFERED; whichever
	 * ran last decides the value, even when the other form still exists.
	 */
	public enum ImageFileRep {
		FILE_NONE,
		FILE_STORED,
		FILE_BUFFERED
	}

	public enum OutputColor {
		COLOR,
		GRAYSCALE,
		BITONAL
	}

	private final String imageID = UUID.randomUUID().toString();
	private Bitmap imageBitmap;
	private String imageFilePath;
	private ByteBuffer imageFileBuffer;
	private ImageFileRep imageFileRep = ImageFileRep.FILE_NONE;
	private ImageMimeType imageMimeType = ImageMimeType.MIMETYPE_UNKNOWN;
	/**
	 * Boxed so that null can mean no DPI; imageWriteToFileBuffer then uses 200. The setter takes
	 * an int, so the value can't be cleared back to null.
	 */
	private Integer imageDPI;
	private OutputColor imageOutputColor = OutputColor.COLOR;
	private String imageMetaData;
	private Rect targetFrame;
	private QuickAnalysisFeedback imageQuickAnalysisFeedBack;

	public Image() {
	}

	public Image(Bitmap bitmap) {
		imageBitmap = bitmap;
	}

	public String getImageID() {
		return imageID;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setImageBitmap(Bitmap bitmap) {
		imageBitmap = bitmap;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	/** A file path makes the image file-stored; its MIME type follows the file's extension. */
	public void setImageFilePath(String path) {
		imageFilePath = path;
		// Passing null resets the rep to FILE_NONE even when a buffer was written, and leaves the
		// MIME type as it was.
		imageFileRep = path == null ? ImageFileRep.FILE_NONE : ImageFileRep.FILE_STORED;
		if (path != null)
			imageMimeType = mimeTypeOf(path);
	}

	public ImageFileRep getImageFileRep() {
		return imageFileRep;
	}

	public ImageRep getImageRepresentation() {
		boolean file = imageFileRep != ImageFileRep.FILE_NONE;
		// For example, a bitmap plus a buffered file gives IMAGE_REP_BOTH, and a buffer alone
		// gives IMAGE_REP_FILE.
		if (imageBitmap != null)
			return file ? ImageRep.IMAGE_REP_BOTH : ImageRep.IMAGE_REP_BITMAP;
		return file ? ImageRep.IMAGE_REP_FILE : ImageRep.IMAGE_REP_NONE;
	}

	/** The encoded file buffer, from its start, or null; each call gives its own position. */
	public ByteBuffer getImageFileBuffer() {
		if (imageFileBuffer == null)
			return null;
		// The duplicate shares the stored bytes but has its own position and limit, so reading it
		// never moves the stored buffer; writing through it would change the stored bytes.
		ByteBuffer buffer = imageFileBuffer.duplicate();
		buffer.rewind();
		return buffer;
	}

	public ImageMimeType getImageMimeType() {
		return imageMimeType;
	}

	public void setImageMimeType(ImageMimeType mimeType) {
		imageMimeType = mimeType;
	}

	public Integer getImageDPI() {
		return imageDPI;
	}

	public void setImageDPI(int dpi) {
		imageDPI = dpi;
	}

	public OutputColor getImageOutputColor() {
		return imageOutputColor;
	}

	public void setImageOutputColor(OutputColor outputColor) {
		imageOutputColor = outputColor;
	}

	public String getImageMetaData() {
		return imageMetaData;
	}

	public Rect getTargetFrame() {
		return targetFrame;
	}

	public QuickAnalysisFeedback getImageQuickAnalysisFeedBack() {
		return imageQuickAnalysisFeedBack;
	}

	public void setImageQuickAnalysisFeedBack(QuickAnalysisFeedback feedback) {
		imageQuickAnalysisFeedBack = feedback;
	}

	/**
	 * Loads the bitmap from the image's file (TIFF, or any format BitmapFactory reads).
	 */
	public ErrorInfo imageReadFromFile() throws KmcException {
		// A missing or non-file path throws, while decode failures below return an error code
		// instead.
		if (imageFilePath == null || !new File(imageFilePath).isFile())
			throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
		Bitmap bitmap;
		try {
			byte[] bytes = Files.readAllBytes(new File(imageFilePath).toPath());
			// The format comes from the path's extension on each call, not from imageMimeType, so
			// setImageMimeType has no effect on reading.
			bitmap = mimeTypeOf(imageFilePath) == ImageMimeType.MIMETYPE_TIFF ? readTiff(bytes)
					: BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IOException | RuntimeException e) {
			bitmap = null;
		}
		if (bitmap == null)
			return ErrorInfo.KMC_GN_UNKNOWN_ERROR;
		// The bitmap is replaced only on success; the file rep, path and MIME type stay unchanged.
		imageBitmap = bitmap;
		return ErrorInfo.KMC_SUCCESS;
	}

	/**
	 * Encodes the bitmap in the image's MIME type (JPEG when unknown) and output colour into the
	 * file buffer; only a TIFF records the DPI (200 when none is set).
	 */
	public ErrorInfo imageWriteToFileBuffer() throws KmcException {
		if (imageBitmap == null)
			throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
		int dpi = imageDPI == null ? 200 : imageDPI;
		byte[] bytes;
		// writeTiff receives the full-colour bitmap and applies the output colour itself; other
		// types are converted through toGray first when the output isn't COLOR.
		if (imageMimeType == ImageMimeType.MIMETYPE_TIFF) {
			bytes = writeTiff(imageBitmap, imageOutputColor, dpi);
		} else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap colored = imageOutputColor == OutputColor.COLOR ? imageBitmap : toGray(imageBitmap, imageOutputColor);
			// The quality of 90 matters only for JPEG. A failed compress returns an error and
			// leaves any earlier buffer in place.
			if (!colored.compress(imageMimeType == ImageMimeType.MIMETYPE_PNG ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out))
				return ErrorInfo.KMC_GN_UNKNOWN_ERROR;
			bytes = out.toByteArray();
		}
		// Replaces any earlier buffer and marks it current; the path field is kept, so
		// getImageFilePath still returns the old path.
		imageFileBuffer = ByteBuffer.wrap(bytes);
		imageFileRep = ImageFileRep.FILE_BUFFERED;
		return ErrorInfo.KMC_SUCCESS;
	}

	private static ImageMimeType mimeTypeOf(String path) {
		String name = path.toLowerCase();
		// Only the extension is checked, without regard to case: "scan.TIFF" gives TIFF and
		// "scan.bmp" gives UNKNOWN.
		if (name.endsWith(".tif") || name.endsWith(".tiff"))
			return ImageMimeType.MIMETYPE_TIFF;
		if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			return ImageMimeType.MIMETYPE_JPEG;
		if (name.endsWith(".png"))
			return ImageMimeType.MIMETYPE_PNG;
		return ImageMimeType.MIMETYPE_UNKNOWN;
	}

	/** A pixel's grey level, 0 to 255. */
	public static int gray(int pixel) {
		// The weights sum to 1000, so white maps to 255; the division truncates, so pure red
		// (255,0,0) gives 76245/1000 = 76.
		return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
	}

	/** A pixel's level in a grey or bitonal output: its grey, or black or white about 128. */
	public static int level(int pixel, OutputColor color) {
		int g = gray(pixel);
		// Bitonal output thresholds at 128: a grey of 127 becomes 0 and a grey of 128 becomes 255.
		return color == OutputColor.BITONAL ? (g < 128 ? 0 : 255) : g;
	}

	private static Bitmap toGray(Bitmap src, OutputColor color) {
		// A mutable ARGB_8888 copy allows setPixel and leaves the source untouched; Color.rgb
		// writes opaque pixels, so alpha is dropped.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		for (int y = 0; y < out.getHeight(); y++)
			for (int x = 0; x < out.getWidth(); x++) {
				int g = level(out.getPixel(x, y), color);
				out.setPixel(x, y, Color.rgb(g, g, g));
			}
		return out;
	}

	/** Baseline TIFF: one uncompressed strip, 8-bit grey (grey/bitonal) or 8-bit RGB. */
	private static byte[] writeTiff(Bitmap bitmap, OutputColor color, int dpi) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int spp = color == OutputColor.COLOR ? 3 : 1;
		// entries must equal the number of tag calls below (11). The IFD then takes 2 + 132 + 4 =
		// 138 bytes from offset 8, which puts the BitsPerSample values at 146, the two resolution
		// rationals at 154 and 162, and the pixel data at 170.
		int entries = 11, ifd = 8, ifdSize = 2 + entries * 12 + 4;
		int bpsAt = ifd + ifdSize, resAt = bpsAt + 8, dataAt = resAt + 16;
		// Sized exactly to the file, so array() returns it with no slack: for example, a 10x10
		// COLOR image takes 170 + 300 = 470 bytes.
		ByteBuffer b = ByteBuffer.allocate(dataAt + w * h * spp).order(ByteOrder.LITTLE_ENDIAN);
		// "II" marks little-endian to match the buffer order, 42 is the TIFF magic number, and 8
		// is the offset of the first IFD.
		b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(ifd);
		b.putShort((short) entries);
		// Tags are written in ascending id order: width, height, bits per sample, compression 1
		// (none), photometric (1 for grey, 2 for RGB), strip offset, samples per pixel, rows per
		// strip equal to h (a single strip), strip byte count, and X and Y resolution.
		tag(b, 256, 4, 1, w);
		tag(b, 257, 4, 1, h);
		// One 8-bit value fits in the entry itself; three values don't, so the entry holds bpsAt,
		// where the three 8s are written after the IFD.
		tag(b, 258, 3, spp, spp == 1 ? 8 : bpsAt);
		tag(b, 259, 3, 1, 1);
		tag(b, 262, 3, 1, spp == 1 ? 1 : 2);
		tag(b, 273, 4, 1, dataAt);
		tag(b, 277, 3, 1, spp);
		tag(b, 278, 4, 1, h);
		tag(b, 279, 4, 1, w * h * spp);
		tag(b, 282, 5, 1, resAt);
		tag(b, 283, 5, 1, resAt + 8);
		// A next-IFD offset of 0 ends the chain after this single IFD.
		b.putInt(0);
		// Three 8s plus a zero pad fill the 8 bytes reserved at bpsAt, which keeps the rationals
		// at resAt.
		b.putShort((short) 8).putShort((short) 8).putShort((short) 8).putShort((short) 0);
		b.putInt(dpi).putInt(1).putInt(dpi).putInt(1);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int p = bitmap.getPixel(x, y);
				if (spp == 1)
					b.put((byte) level(p, color));
				else
					b.put((byte) Color.red(p)).put((byte) Color.green(p)).put((byte) Color.blue(p));
			}
		return b.array();
	}

	private static void tag(ByteBuffer b, int id, int type, int count, int value) {
		b.putShort((short) id).putShort((short) type).putInt(count);
		// A single SHORT is left-justified in the 4-byte value field and padded; anything else,
		// including an offset to rationals or an array, fills all four bytes.
		if (type == 3 && count == 1)
			b.putShort((short) value).putShort((short) 0);
		else
			b.putInt(value);
	}

	/** Reads what writeTiff writes: uncompressed 8-bit grey or RGB strips, either byte order. */
	private static Bitmap readTiff(byte[] bytes) {
		ByteBuffer b = ByteBuffer.wrap(bytes);
		// "MM" selects big-endian and anything else little-endian; the magic check then rejects
		// bytes that are not TIFF.
		b.order(bytes[0] == 'M' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		if (b.getShort(2) != 42)
			return null;
		int ifd = b.getInt(4), n = b.getShort(ifd) & 0xffff;
		int w = 0, h = 0, spp = 1, compression = 1, rows = Integer.MAX_VALUE;
		int[] offsets = null;
		for (int i = 0; i < n; i++) {
			int at = ifd + 2 + i * 12, id = b.getShort(at) & 0xffff, type = b.getShort(at + 2);
			int count = b.getInt(at + 4);
			// A SHORT value is read from the field's first two bytes, matching tag(). Samples are
			// taken as 8-bit, since the bits-per-sample tag is not read.
			int value = type == 3 ? b.getShort(at + 8) & 0xffff : b.getInt(at + 8);
			if (id == 256) w = value;
			else if (id == 257) h = value;
			else if (id == 259) compression = value;
			else if (id == 277) spp = value;
			else if (id == 278) rows = value;
			else if (id == 273) {
				// One offset sits in the entry itself; more are read as an array at offset value,
				// two or four bytes each.
				offsets = new int[count];
				int size = type == 3 ? 2 : 4;
				for (int k = 0; k < count; k++)
					offsets[k] = count == 1 ? value
							: size == 2 ? b.getShort(value + k * 2) & 0xffff : b.getInt(value + k * 4);
			}
		}
		// Only uncompressed images with 1 or 3 samples, strip offsets and a positive size get
		// decoded.
		if (compression != 1 || offsets == null || w <= 0 || h <= 0 || (spp != 1 && spp != 3))
			return null;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			// With no rows-per-strip tag, min(rows, h) is h and every row is in strip 0. With rows
			// 16, h 40 and three strips, y 35 is in strip 2 at row 3, so at = offsets[2] +
			// 3*w*spp; the outer min clamps to the last strip.
			int strip = Math.min(y / Math.min(rows, h), offsets.length - 1);
			int at = offsets[strip] + (y - strip * Math.min(rows, h)) * w * spp;
			for (int x = 0; x < w; x++, at += spp) {
				int r = bytes[at] & 0xff;
				// A grey sample is copied into all three channels.
				bitmap.setPixel(x, y, spp == 1 ? Color.rgb(r, r, r) : Color.rgb(r, bytes[at + 1] & 0xff, bytes[at + 2] & 0xff));
			}
		}
		return bitmap;
	}
}
