package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisSettings;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the processed-image options, the profiles and the event listeners. Processing and quick
 * analysis are not written yet: they throw, and no event is raised.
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

	private final List<ImageOutListener> imageOutListeners = new ArrayList<ImageOutListener>();
	private final List<ProcessProgressListener> processProgressListeners = new ArrayList<ProcessProgressListener>();
	private final List<AnalysisCompleteListener> analysisCompleteListeners = new ArrayList<AnalysisCompleteListener>();
	private final List<AnalysisProgressListener> analysisProgressListeners = new ArrayList<AnalysisProgressListener>();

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

	public void processImage(Image image) throws KmcException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void processImage(Image image, ImageProcessorConfiguration configuration) throws KmcException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void doQuickAnalysis(Image image, boolean generateOutputImage) throws KmcException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void doQuickAnalysis(Image image, boolean generateOutputImage, QuickAnalysisSettings settings) throws KmcException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Cancels the processing in progress; with none running there is nothing to cancel. */
	public void cancel() {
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
