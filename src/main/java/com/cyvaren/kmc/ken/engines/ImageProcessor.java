package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisFeedback;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisSettings;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Processes and analyses images in plain Java on their pixels. Each run works on a background
 * thread of its own, which raises the run's events; the calling thread only checks the request.
 * A run uses the options set when it was started and leaves its input image unchanged.
 */
public class ImageProcessor {

	public interface ImageOutListener {
		void imageOut(ImageOutEvent event);
	}

	public interface ProcessProgressListener {
		void processProgress(ProcessProgressEvent event);
	}

	public interface AnalysisCompleteListener {
		void analysisComplete(AnalysisCompleteEvent event);
	}

	public interface AnalysisProgressListener {
		void analysisProgress(AnalysisProgressEvent event);
	}

	public static class ImageOutEvent {
		private final Image image;
		private final ErrorInfo status;

		public ImageOutEvent(Image image, ErrorInfo status) {
			this.image = image;
			this.status = status;
		}

		public Image getImage() {
			return image;
		}

		public ErrorInfo getStatus() {
			return status;
		}
	}

	public static class ProcessProgressEvent {
		private final ErrorInfo status;
		private final int progressPct;
		private final String imageID;

		public ProcessProgressEvent(ErrorInfo status, int progressPct, String imageID) {
			this.status = status;
			this.progressPct = progressPct;
			this.imageID = imageID;
		}

		public ErrorInfo getStatus() {
			return status;
		}

		public int getProgressPct() {
			return progressPct;
		}

		public String getImageID() {
			return imageID;
		}
	}

	public static class AnalysisCompleteEvent {
		private final Image image;
		private final ErrorInfo status;

		public AnalysisCompleteEvent(Image image, ErrorInfo status) {
			this.image = image;
			this.status = status;
		}

		public Image getImage() {
			return image;
		}

		public ErrorInfo getStatus() {
			return status;
		}
	}

	public static class AnalysisProgressEvent {
		private final ErrorInfo status;
		private final int progressPct;
		private final String imageID;

		public AnalysisProgressEvent(ErrorInfo status, int progressPct, String imageID) {
			this.status = status;
			this.progressPct = progressPct;
			this.imageID = imageID;
		}

		public ErrorInfo getStatus() {
			return status;
		}

		public int getProgressPct() {
			return progressPct;
		}

		public String getImageID() {
			return imageID;
		}
	}

	/** An operation of ImagePerfectionProfile.ipOperations: a name, or name=value. */
	private static final Pattern OPERATION = Pattern.compile("(\\w+)(?:=(\\w+))?");
	/** Tiles per side of the grid that blur and shadow detection measure. */
	private static final int TILES = 8;
	/** A pixel whose grey differs this much from the background is content. */
	private static final int CONTENT_CONTRAST = 40;
	/** Content turned by more degrees than this is skewed. */
	private static final double SKEW_DEGREES = 3;

	private final List<ImageOutListener> imageOutListeners = new CopyOnWriteArrayList<ImageOutListener>();
	private final List<ProcessProgressListener> processProgressListeners = new CopyOnWriteArrayList<ProcessProgressListener>();
	private final List<AnalysisCompleteListener> analysisCompleteListeners = new CopyOnWriteArrayList<AnalysisCompleteListener>();
	private final List<AnalysisProgressListener> analysisProgressListeners = new CopyOnWriteArrayList<AnalysisProgressListener>();
	/** Counts the cancel calls; a run started before the latest one stops at its next step. */
	private volatile int cancels;
	private Image.ImageRep processedImageRepresentation = Image.ImageRep.IMAGE_REP_BITMAP;
	private Image.ImageMimeType processedImageMimeType = Image.ImageMimeType.MIMETYPE_JPEG;
	private int processedImageJpegQuality = 90;
	private String processedImageFilePath;
	private ImagePerfectionProfile imagePerfectionProfile;
	private BasicSettingsProfile basicSettingsProfile = new BasicSettingsProfile();

	public Image.ImageRep getProcessedImageRepresentation() {
		return processedImageRepresentation;
	}

	public void setProcessedImageRepresentation(Image.ImageRep rep) {
		processedImageRepresentation = rep;
	}

	public Image.ImageMimeType getProcessedImageMimeType() {
		return processedImageMimeType;
	}

	public void setProcessedImageMimeType(Image.ImageMimeType mimeType) {
		processedImageMimeType = mimeType;
	}

	public int getProcessedImageJpegQuality() {
		return processedImageJpegQuality;
	}

	public void setProcessedImageJpegQuality(int quality) {
		processedImageJpegQuality = quality;
	}

	public String getProcessedImageFilePath() {
		return processedImageFilePath;
	}

	public void setProcessedImageFilePath(String path) {
		processedImageFilePath = path;
	}

	public ImagePerfectionProfile getImagePerfectionProfile() {
		return imagePerfectionProfile;
	}

	public void setImagePerfectionProfile(ImagePerfectionProfile profile) {
		imagePerfectionProfile = profile;
	}

	public BasicSettingsProfile getBasicSettingsProfile() {
		return basicSettingsProfile;
	}

	public void setBasicSettingsProfile(BasicSettingsProfile profile) {
		basicSettingsProfile = profile;
	}

	/**
	 * Processes a copy of the image with the perfection profile when one is set, else with the
	 * basic settings profile. Of the profile's ipOperations (e.g. "deskew crop outputColor=BITONAL
	 * outputDPI=300") only the operations that the other profiles also name are applied; the rest
	 * are passed over.
	 */
	public void processImage(Image image) throws KmcException {
		Steps steps = new Steps();
		ImagePerfectionProfile ipp = imagePerfectionProfile;
		if (ipp != null) {
			Matcher op = OPERATION.matcher(ipp.getIpOperations() == null ? "" : ipp.getIpOperations());
			while (op.find()) {
				String name = op.group(1).toLowerCase(Locale.ROOT), value = op.group(2);
				if (name.equals("deskew"))
					steps.deskew = true;
				else if (name.equals("crop"))
					steps.crop = true;
				else if (name.equals("outputdpi") && value != null && value.matches("\\d{1,5}"))
					steps.dpi = Integer.parseInt(value);
				else if (name.equals("outputcolor"))
					for (Image.OutputColor color : Image.OutputColor.values())
						if (color.name().equalsIgnoreCase(value))
							steps.color = color;
			}
			steps.targetFrame = ipp.getUseTargetFrameCrop() == ImagePerfectionProfile.UseTargetFrameCrop.ON;
			if (steps.targetFrame || ipp.getUseDocumentDetectionBasedCrop() == ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON
					|| ipp.getUseMRZPassportDetection() == ImagePerfectionProfile.UseMRZPassportDetection.ON)
				steps.detector = detector();
		} else if (basicSettingsProfile != null) {
			steps.color = basicSettingsProfile.getOutputColor();
			steps.dpi = basicSettingsProfile.getOutputDPI();
			steps.tetragon = basicSettingsProfile.getCropTetragon();
		}
		process(image, steps);
	}

	/** Processes a copy of the image with the configuration in place of the profiles. */
	public void processImage(Image image, ImageProcessorConfiguration configuration) throws KmcException {
		Steps steps = new Steps();
		steps.color = configuration.outputColor;
		steps.dpi = configuration.outputDPI;
		steps.deskew = configuration.deskew;
		steps.crop = configuration.crop;
		process(image, steps);
	}

	public void doQuickAnalysis(Image image, boolean generateOutputImage) throws KmcException {
		doQuickAnalysis(image, generateOutputImage, null);
	}

	/**
	 * Analyses the image with the settings' checks and thresholds, or with the defaults of new
	 * settings when none are given. analysisComplete carries the image with its feedback: a new
	 * image of the pixels analysed when generateOutputImage is set, else the image itself.
	 */
	public void doQuickAnalysis(final Image image, final boolean generateOutputImage, QuickAnalysisSettings settings) throws KmcException {
		final QuickAnalysisSettings qa = settings != null ? settings : new QuickAnalysisSettings();
		final boolean targetFrame = qa.getUseTargetFrameCrop() == ImagePerfectionProfile.UseTargetFrameCrop.ON;
		final DocumentDetector detector = targetFrame
				|| qa.getUseDocumentDetectionBasedCrop() == ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON
				|| qa.getUseMRZPassportDetection() == ImagePerfectionProfile.UseMRZPassportDetection.ON ? detector() : null;
		final Bitmap bitmap = bitmapOf(image);
		final int run = cancels;
		background(new Runnable() {
			public void run() {
				try {
					analysisStep(run, image, 0);
					Pixels p = new Pixels(bitmap);
					BoundingTetragon found = detector == null ? null : detect(detector, image, bitmap, targetFrame);
					if (found != null)
						p = cropTo(p, found, run);
					int[] g = p.grey();
					analysisStep(run, image, 25);
					boolean blurry = qa.isBlurDetection() && blurry(g, p.w, p.h, qa.getBlurThreshold(), qa.getBlurCountPercentThreshold())
							|| qa.isLegacyBlurDetection() && laplacianVariance(g, p.w, p.h) < qa.getLegacyBlurThreshold();
					analysisStep(run, image, 50);
					boolean saturated = qa.isSaturationDetection() && saturated(g);
					boolean glare = qa.isGlareDetection() && glare(g, p.w, p.h, qa);
					analysisStep(run, image, 75);
					boolean skewed = qa.isSkewDetection() && Math.abs(Math.toDegrees(contentAngle(g, p.w, p.h, background(g, p.w, p.h)))) > SKEW_DEGREES;
					boolean shadowed = qa.isShadowDetection() && shadowed(g, p.w, p.h);
					Image out = generateOutputImage ? new Image(p.bitmap()) : image;
					out.setImageQuickAnalysisFeedBack(new QuickAnalysisFeedback(blurry, saturated, glare, skewed, shadowed));
					analysisStep(run, image, 100);
					analysisComplete(out, ErrorInfo.KMC_SUCCESS);
				} catch (CancellationException e) {
					analysisComplete(null, ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS);
				} catch (KmcRuntimeException e) {
					analysisComplete(null, e.getErrorInfo());
				} catch (RuntimeException e) {
					analysisComplete(null, ErrorInfo.KMC_GN_UNKNOWN_ERROR);
				}
			}
		});
	}

	/** Cancels the runs in progress; with none running there is nothing to cancel. */
	public void cancel() {
		cancels++;
	}

	/** What one processing run does, and the options it writes its output with. */
	private static class Steps {
		Image.OutputColor color = Image.OutputColor.COLOR;
		int dpi;
		boolean deskew, crop, targetFrame;
		BoundingTetragon tetragon;
		DocumentDetector detector;
		Image.ImageRep rep;
		Image.ImageMimeType mimeType;
		int jpegQuality;
		String path;
	}

	private void process(final Image image, final Steps steps) throws KmcException {
		steps.rep = processedImageRepresentation;
		steps.mimeType = processedImageMimeType;
		steps.jpegQuality = processedImageJpegQuality;
		steps.path = processedImageFilePath;
		if (steps.rep != Image.ImageRep.IMAGE_REP_BITMAP && (steps.path == null || steps.path.isEmpty()))
			throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
		final Bitmap bitmap = bitmapOf(image);
		final int run = cancels;
		background(new Runnable() {
			public void run() {
				try {
					processStep(run, image, 0);
					Pixels p = new Pixels(bitmap);
					if (steps.detector != null)
						steps.tetragon = detect(steps.detector, image, bitmap, steps.targetFrame);
					if (steps.tetragon != null)
						p = cropTo(p, steps.tetragon, run);
					processStep(run, image, 25);
					if (steps.deskew)
						p = deskew(p, run);
					processStep(run, image, 50);
					if (steps.crop)
						p = cropToContent(p);
					processStep(run, image, 75);
					Integer dpi = steps.dpi > 0 ? Integer.valueOf(steps.dpi) : image.getImageDPI();
					if (dpi != null && image.getImageDPI() != null && !dpi.equals(image.getImageDPI())) {
						int w = Math.max(1, Math.round(p.w * dpi / (float) image.getImageDPI()));
						int h = Math.max(1, Math.round(p.h * dpi / (float) image.getImageDPI()));
						p = warp(p, w, h, new double[]{(double) p.w / w, 0, 0, 0, (double) p.h / h, 0, 0, 0}, Color.WHITE, run);
					}
					p.recolor(steps.color);
					Bitmap processed = p.bitmap();
					Image out = new Image(steps.rep == Image.ImageRep.IMAGE_REP_FILE ? null : processed);
					if (steps.rep != Image.ImageRep.IMAGE_REP_BITMAP) {
						Files.write(new File(steps.path).toPath(), encode(processed, steps, dpi));
						out.setImageFilePath(steps.path);
					}
					out.setImageMimeType(steps.mimeType);
					out.setImageOutputColor(steps.color);
					if (dpi != null)
						out.setImageDPI(dpi);
					processStep(run, image, 100);
					imageOut(out, ErrorInfo.KMC_SUCCESS);
				} catch (CancellationException e) {
					imageOut(null, ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS);
				} catch (KmcException e) {
					imageOut(null, e.getErrorInfo());
				} catch (KmcRuntimeException e) {
					imageOut(null, e.getErrorInfo());
				} catch (Exception e) {
					imageOut(null, ErrorInfo.KMC_GN_UNKNOWN_ERROR);
				}
			}
		});
	}

	private static void background(Runnable work) {
		Thread thread = new Thread(work, "ImageProcessor");
		thread.setDaemon(true);
		thread.start();
	}

	private void checkCancel(int run) {
		if (run != cancels)
			throw new CancellationException();
	}

	private void processStep(int run, Image image, int percent) {
		checkCancel(run);
		for (ProcessProgressListener listener : processProgressListeners)
			listener.processProgress(new ProcessProgressEvent(ErrorInfo.KMC_SUCCESS, percent, image.getImageID()));
	}

	private void analysisStep(int run, Image image, int percent) {
		checkCancel(run);
		for (AnalysisProgressListener listener : analysisProgressListeners)
			listener.analysisProgress(new AnalysisProgressEvent(ErrorInfo.KMC_SUCCESS, percent, image.getImageID()));
	}

	private void imageOut(Image image, ErrorInfo status) {
		for (ImageOutListener listener : imageOutListeners)
			listener.imageOut(new ImageOutEvent(image, status));
	}

	private void analysisComplete(Image image, ErrorInfo status) {
		for (AnalysisCompleteListener listener : analysisCompleteListeners)
			listener.analysisComplete(new AnalysisCompleteEvent(image, status));
	}

	/** The image's bitmap, or one read from its file. */
	private static Bitmap bitmapOf(Image image) throws KmcException {
		if (image.getImageBitmap() != null)
			return image.getImageBitmap();
		Image file = new Image();
		file.setImageFilePath(image.getImageFilePath());
		if (file.imageReadFromFile() != ErrorInfo.KMC_SUCCESS)
			throw new KmcException(ErrorInfo.KMC_GN_UNKNOWN_ERROR);
		return file.getImageBitmap();
	}

	/** The DocumentDetector checks the SDK licence; without one the run ends in the licensing error. */
	private static DocumentDetector detector() {
		try {
			return new DocumentDetector(AppContextProvider.getContext());
		} catch (KmcRuntimeException e) {
			if (e.getErrorInfo() == ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING)
				throw new KmcRuntimeException(ErrorInfo.KMC_EV_LICENSING, e);
			throw e;
		}
	}

	/** The document's corners, searched around the image's target frame when asked and set. */
	private static BoundingTetragon detect(DocumentDetector detector, Image image, Bitmap bitmap, boolean targetFrame) {
		DocumentDetectionSettings settings = new DocumentDetectionSettings();
		Rect frame = image.getTargetFrame();
		if (targetFrame && frame != null && frame.height() > 0) {
			settings.setCenterPoint(new Point(frame.centerX(), frame.centerY()));
			settings.setTargetFrameAspectRatio((double) frame.width() / frame.height());
		}
		DocumentDetectionResult result = detector.detect(settings, bitmap);
		return result == null ? null : result.getBounds();
	}

	/** The file's bytes in the run's MIME type (JPEG when unknown), recording the DPI when known. */
	private static byte[] encode(Bitmap bitmap, Steps steps, Integer dpi) throws KmcException {
		if (steps.mimeType == Image.ImageMimeType.MIMETYPE_TIFF) {
			Image tiff = new Image(bitmap);
			tiff.setImageMimeType(Image.ImageMimeType.MIMETYPE_TIFF);
			tiff.setImageOutputColor(steps.color);
			if (dpi != null)
				tiff.setImageDPI(dpi);
			tiff.imageWriteToFileBuffer();
			ByteBuffer buffer = tiff.getImageFileBuffer();
			byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			return bytes;
		}
		boolean png = steps.mimeType == Image.ImageMimeType.MIMETYPE_PNG;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, steps.jpegQuality, out);
		byte[] bytes = out.toByteArray();
		if (dpi == null)
			return bytes;
		ByteBuffer with;
		if (png) {
			// A pHYs chunk (pixels per metre) after the signature and IHDR.
			with = ByteBuffer.allocate(bytes.length + 21).put(bytes, 0, 33).putInt(9);
			int ppm = Math.round(dpi / 0.0254f);
			byte[] chunk = ByteBuffer.allocate(13).put("pHYs".getBytes()).putInt(ppm).putInt(ppm).put((byte) 1).array();
			CRC32 crc = new CRC32();
			crc.update(chunk);
			with.put(chunk).putInt((int) crc.getValue()).put(bytes, 33, bytes.length - 33);
		} else {
			// A JFIF APP0 segment in dots per inch, in place of the encoder's own.
			int rest = (bytes[3] & 0xff) == 0xE0 ? 4 + ((bytes[4] & 0xff) << 8 | bytes[5] & 0xff) : 2;
			with = ByteBuffer.allocate(bytes.length - rest + 20).put(bytes, 0, 2)
					.put(new byte[]{(byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 1})
					.putShort(dpi.shortValue()).putShort(dpi.shortValue()).putShort((short) 0)
					.put(bytes, rest, bytes.length - rest);
		}
		return with.array();
	}

	/** An image's pixels as ARGB values, row by row. */
	private static class Pixels {
		final int w, h;
		final int[] argb;

		Pixels(int w, int h, int[] argb) {
			this.w = w;
			this.h = h;
			this.argb = argb;
		}

		Pixels(Bitmap bitmap) {
			this(bitmap.getWidth(), bitmap.getHeight(), new int[bitmap.getWidth() * bitmap.getHeight()]);
			bitmap.getPixels(argb, 0, w, 0, 0, w, h);
		}

		Bitmap bitmap() {
			return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
		}

		int[] grey() {
			int[] g = new int[argb.length];
			for (int i = 0; i < g.length; i++)
				g[i] = Image.gray(argb[i]);
			return g;
		}

		void recolor(Image.OutputColor color) {
			if (color == Image.OutputColor.COLOR)
				return;
			for (int i = 0; i < argb.length; i++) {
				int v = Image.level(argb[i], color);
				argb[i] = Color.rgb(v, v, v);
			}
		}
	}

	/** The mean grey of the image's outermost pixels. */
	private static int background(int[] g, int w, int h) {
		long sum = 0;
		for (int x = 0; x < w; x++)
			sum += g[x] + g[(h - 1) * w + x];
		for (int y = 0; y < h; y++)
			sum += g[y * w] + g[y * w + w - 1];
		return (int) (sum / (2L * w + 2L * h));
	}

	/**
	 * Maps the tetragon onto an upright rectangle as long as its longer opposite edges; a tetragon
	 * with no area is passed over.
	 */
	private Pixels cropTo(Pixels p, BoundingTetragon t, int run) {
		Point tl = t.getTopLeft(), tr = t.getTopRight(), br = t.getBottomRight(), bl = t.getBottomLeft();
		int w = (int) Math.round(Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y)));
		int h = (int) Math.round(Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y)));
		double sx = tl.x - tr.x + br.x - bl.x, sy = tl.y - tr.y + br.y - bl.y;
		double dx1 = tr.x - br.x, dx2 = bl.x - br.x, dy1 = tr.y - br.y, dy2 = bl.y - br.y;
		double den = dx1 * dy2 - dx2 * dy1;
		if (w < 1 || h < 1 || den == 0)
			return p;
		// The unit square to the tetragon (a projective map), scaled to the output's size.
		double g = (sx * dy2 - dx2 * sy) / den, k = (dx1 * sy - sx * dy1) / den;
		double[] m = {(tr.x - tl.x + g * tr.x) / w, (bl.x - tl.x + k * bl.x) / h, tl.x,
				(tr.y - tl.y + g * tr.y) / w, (bl.y - tl.y + k * bl.y) / h, tl.y, g / w, k / h};
		return warp(p, w, h, m, Color.WHITE, run);
	}

	/** Rotates the content upright on a canvas that holds all of it, filled with the background. */
	private Pixels deskew(Pixels p, int run) {
		int[] g = p.grey();
		double angle = contentAngle(g, p.w, p.h, background(g, p.w, p.h));
		if (angle == 0)
			return p;
		double cos = Math.cos(angle), sin = Math.sin(angle);
		int w = (int) Math.ceil(Math.abs(p.w * cos) + Math.abs(p.h * sin));
		int h = (int) Math.ceil(Math.abs(p.w * sin) + Math.abs(p.h * cos));
		double cx = p.w / 2.0, cy = p.h / 2.0, ox = w / 2.0, oy = h / 2.0;
		double[] m = {cos, -sin, cx - cos * ox + sin * oy, sin, cos, cy - sin * ox - cos * oy, 0, 0};
		return warp(p, w, h, m, borderColor(p), run);
	}

	/** The mean colour of the image's outermost pixels. */
	private static int borderColor(Pixels p) {
		long r = 0, g = 0, b = 0, n = 0;
		for (int i = 0; i < p.argb.length; i++)
			if (i < p.w || i >= p.argb.length - p.w || i % p.w == 0 || i % p.w == p.w - 1) {
				r += Color.red(p.argb[i]);
				g += Color.green(p.argb[i]);
				b += Color.blue(p.argb[i]);
				n++;
			}
		return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
	}

	/** The bounding box of the content, or the image when it has none. */
	private static Pixels cropToContent(Pixels p) {
		int[] g = p.grey();
		int bg = background(g, p.w, p.h), left = p.w, top = p.h, right = -1, bottom = -1;
		for (int y = 0; y < p.h; y++)
			for (int x = 0; x < p.w; x++)
				if (Math.abs(g[y * p.w + x] - bg) > CONTENT_CONTRAST) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
		if (right < 0)
			return p;
		int w = right - left + 1, h = bottom - top + 1;
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++)
			System.arraycopy(p.argb, (top + y) * p.w + left, out, y * w, w);
		return new Pixels(w, h, out);
	}

	/**
	 * Samples the source bilinearly where m maps each output pixel's centre: (x, y) goes to
	 * ((m0 x + m1 y + m2) / z, (m3 x + m4 y + m5) / z) with z = m6 x + m7 y + 1. Points outside
	 * the source get the fill colour.
	 */
	private Pixels warp(Pixels p, int w, int h, double[] m, int fill, int run) {
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			checkCancel(run);
			for (int x = 0; x < w; x++) {
				double cx = x + 0.5, cy = y + 0.5, z = m[6] * cx + m[7] * cy + 1;
				double sx = (m[0] * cx + m[1] * cy + m[2]) / z, sy = (m[3] * cx + m[4] * cy + m[5]) / z;
				if (sx < 0 || sy < 0 || sx > p.w || sy > p.h) {
					out[y * w + x] = fill;
					continue;
				}
				int x0 = (int) Math.floor(sx - 0.5), y0 = (int) Math.floor(sy - 0.5);
				double fx = sx - 0.5 - x0, fy = sy - 0.5 - y0;
				int c00 = at(p, x0, y0), c10 = at(p, x0 + 1, y0), c01 = at(p, x0, y0 + 1), c11 = at(p, x0 + 1, y0 + 1);
				int pixel = 0;
				for (int shift = 0; shift < 32; shift += 8) {
					double top = (c00 >>> shift & 0xff) * (1 - fx) + (c10 >>> shift & 0xff) * fx;
					double bottom = (c01 >>> shift & 0xff) * (1 - fx) + (c11 >>> shift & 0xff) * fx;
					pixel |= (int) Math.round(top * (1 - fy) + bottom * fy) << shift;
				}
				out[y * w + x] = pixel;
			}
		}
		return new Pixels(w, h, out);
	}

	/** The pixel, or the nearest edge pixel for a point off the edge. */
	private static int at(Pixels p, int x, int y) {
		return p.argb[Math.min(Math.max(y, 0), p.h - 1) * p.w + Math.min(Math.max(x, 0), p.w - 1)];
	}

	/**
	 * The angle in radians, within 45 degrees either way, of the smallest rectangle around the
	 * content; 0 when there is no content.
	 */
	private static double contentAngle(int[] g, int w, int h, int bg) {
		// The corners of each row's outermost content pixels hold the content's convex hull.
		long[] points = new long[4 * h];
		int n = 0;
		for (int y = 0; y < h; y++) {
			int first = -1, last = -1;
			for (int x = 0; x < w; x++)
				if (Math.abs(g[y * w + x] - bg) > CONTENT_CONTRAST) {
					if (first < 0)
						first = x;
					last = x;
				}
			if (first >= 0) {
				points[n++] = point(first, y);
				points[n++] = point(first, y + 1);
				points[n++] = point(last + 1, y);
				points[n++] = point(last + 1, y + 1);
			}
		}
		if (n == 0)
			return 0;
		long[] hull = hull(Arrays.copyOf(points, n));
		double best = Double.MAX_VALUE, angle = 0;
		for (int i = 0; i < hull.length; i++) {
			long a = hull[i], b = hull[(i + 1) % hull.length];
			double dx = x(b) - x(a), dy = y(b) - y(a), len = Math.hypot(dx, dy);
			double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minV = Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
			for (long q : hull) {
				double u = (x(q) * dx + y(q) * dy) / len, v = (y(q) * dx - x(q) * dy) / len;
				minU = Math.min(minU, u);
				maxU = Math.max(maxU, u);
				minV = Math.min(minV, v);
				maxV = Math.max(maxV, v);
			}
			if ((maxU - minU) * (maxV - minV) < best - 1e-9) {
				best = (maxU - minU) * (maxV - minV);
				angle = Math.atan2(dy, dx);
			}
		}
		while (angle > Math.PI / 4)
			angle -= Math.PI / 2;
		while (angle <= -Math.PI / 4)
			angle += Math.PI / 2;
		return Math.abs(angle) < 1e-9 ? 0 : angle;
	}

	private static long point(int x, int y) {
		return (long) x << 32 | y;
	}

	private static long x(long point) {
		return point >> 32;
	}

	private static long y(long point) {
		return point & 0xffffffffL;
	}

	/** The convex hull, counter-clockwise without repeats (monotone chain). */
	private static long[] hull(long[] p) {
		Arrays.sort(p);
		long[] h = new long[2 * p.length];
		int k = 0;
		for (int i = 0; i < p.length; i++) {
			while (k >= 2 && cross(h[k - 2], h[k - 1], p[i]) <= 0)
				k--;
			h[k++] = p[i];
		}
		for (int i = p.length - 2, lower = k + 1; i >= 0; i--) {
			while (k >= lower && cross(h[k - 2], h[k - 1], p[i]) <= 0)
				k--;
			h[k++] = p[i];
		}
		return Arrays.copyOf(h, Math.max(1, k - 1));
	}

	private static long cross(long o, long a, long b) {
		return (x(a) - x(o)) * (y(b) - y(o)) - (y(a) - y(o)) * (x(b) - x(o));
	}

	/**
	 * Of the tiles with a grey range of at least the threshold, too many have no step between
	 * neighbouring pixels as large as the threshold (blurCountPercentThreshold percent of them).
	 */
	private static boolean blurry(int[] g, int w, int h, int threshold, int countPercent) {
		int content = 0, blurred = 0;
		for (int t = 0; t < TILES * TILES; t++) {
			int min = 255, max = 0, step = 0;
			for (int y = t / TILES * h / TILES; y < (t / TILES + 1) * h / TILES; y++)
				for (int x = t % TILES * w / TILES; x < (t % TILES + 1) * w / TILES; x++) {
					int v = g[y * w + x];
					min = Math.min(min, v);
					max = Math.max(max, v);
					if (x + 1 < w)
						step = Math.max(step, Math.abs(g[y * w + x + 1] - v));
					if (y + 1 < h)
						step = Math.max(step, Math.abs(g[y * w + w + x] - v));
				}
			if (max - min >= threshold) {
				content++;
				if (step < threshold)
					blurred++;
			}
		}
		return content > 0 && blurred * 100 >= countPercent * content;
	}

	/** The variance of the grey image's Laplacian: low for a blurred image. */
	private static double laplacianVariance(int[] g, int w, int h) {
		double sum = 0, squares = 0;
		int n = 0;
		for (int y = 1; y < h - 1; y++)
			for (int x = 1; x < w - 1; x++, n++) {
				int i = y * w + x, l = 4 * g[i] - g[i - 1] - g[i + 1] - g[i - w] - g[i + w];
				sum += l;
				squares += (double) l * l;
			}
		return n == 0 ? 0 : squares / n - (sum / n) * (sum / n);
	}

	/** Half of the pixels or more are blown out to white. */
	private static boolean saturated(int[] g) {
		int clipped = 0;
		for (int v : g)
			if (v >= 250)
				clipped++;
		return clipped * 2 >= g.length;
	}

	/**
	 * On a grid of glareDetectionNumberOfTiles per side, a tile whose share of pixels at or above
	 * the intensity threshold reaches glareDetectionIntensityFraction holds glare. Glare is
	 * detected when those pixels cover at least glareDetectionMinimumGlareAreaFraction of the image
	 * and the brightest tile's share reaches glareDetectedThreshold.
	 */
	private static boolean glare(int[] g, int w, int h, QuickAnalysisSettings qa) {
		int tiles = Math.max(1, qa.getGlareDetectionNumberOfTiles());
		long glarePixels = 0;
		double strongest = 0;
		for (int t = 0; t < tiles * tiles; t++) {
			int bright = 0, n = 0;
			for (int y = t / tiles * h / tiles; y < (t / tiles + 1) * h / tiles; y++)
				for (int x = t % tiles * w / tiles; x < (t % tiles + 1) * w / tiles; x++, n++)
					if (g[y * w + x] >= qa.getGlareDetectionIntensityThreshold())
						bright++;
			double share = n == 0 ? 0 : (double) bright / n;
			strongest = Math.max(strongest, share);
			if (n > 0 && share >= qa.getGlareDetectionIntensityFraction())
				glarePixels += bright;
		}
		return glarePixels > 0 && (double) glarePixels / g.length >= qa.getGlareDetectionMinimumGlareAreaFraction()
				&& strongest >= qa.getGlareDetectedThreshold();
	}

	/** The darkest tile's mean grey is under 60% of the brightest tile's. */
	private static boolean shadowed(int[] g, int w, int h) {
		double darkest = 255, brightest = 0;
		for (int t = 0; t < TILES * TILES; t++) {
			long sum = 0;
			int n = 0;
			for (int y = t / TILES * h / TILES; y < (t / TILES + 1) * h / TILES; y++)
				for (int x = t % TILES * w / TILES; x < (t % TILES + 1) * w / TILES; x++, n++)
					sum += g[y * w + x];
			if (n > 0) {
				darkest = Math.min(darkest, (double) sum / n);
				brightest = Math.max(brightest, (double) sum / n);
			}
		}
		return darkest < 0.6 * brightest;
	}

	public void addImageOutEventListener(ImageOutListener listener) {
		imageOutListeners.add(listener);
	}

	public void removeImageOutEventListener(ImageOutListener listener) {
		imageOutListeners.remove(listener);
	}

	public void addProcessProgressEventListener(ProcessProgressListener listener) {
		processProgressListeners.add(listener);
	}

	public void removeProcessProgressEventListener(ProcessProgressListener listener) {
		processProgressListeners.remove(listener);
	}

	public void addAnalysisCompleteEventListener(AnalysisCompleteListener listener) {
		analysisCompleteListeners.add(listener);
	}

	public void removeAnalysisCompleteEventListener(AnalysisCompleteListener listener) {
		analysisCompleteListeners.remove(listener);
	}

	public void addAnalysisProgressEventListener(AnalysisProgressListener listener) {
		analysisProgressListeners.add(listener);
	}

	public void removeAnalysisProgressEventListener(AnalysisProgressListener listener) {
		analysisProgressListeners.remove(listener);
	}
}
