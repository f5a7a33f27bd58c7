/*
 * Holds an operations string for image processing plus three ON/OFF switches: MRZ passport
 * detection, target-frame crop and document-detection-based crop. Each is a plain field with a
 * getter and a setter, and no value is checked.
 */
package com.cyvaren.kmc.ken.engines.data;

/**
 * Image processing given as an operations string, with the crop and detection switches.
 */
public class ImagePerfectionProfile {
	/**
	 * QuickAnalysisSettings reuses these three enums, so a value read from a profile can be passed
	 * straight to the matching setter there.
	 */
	public enum UseMRZPassportDetection { ON, OFF }

	public enum UseTargetFrameCrop { ON, OFF }

	public enum UseDocumentDetectionBasedCrop { ON, OFF }

	/**
	 * Starts empty, so a new profile asks for no operations; the setter stores any string, null
	 * included.
	 */
	private String ipOperations = "";
	/**
	 * All three switches start OFF, so a new profile turns on no detection or crop until a setter
	 * changes it.
	 */
	private UseMRZPassportDetection useMRZPassportDetection = UseMRZPassportDetection.OFF;
	private UseTargetFrameCrop useTargetFrameCrop = UseTargetFrameCrop.OFF;
	private UseDocumentDetectionBasedCrop useDocumentDetectionBasedCrop = UseDocumentDetectionBasedCrop.OFF;

	public String getIpOperations() {
		return ipOperations;
	}

	public void setIpOperations(String ipOperations) {
		this.ipOperations = ipOperations;
	}

	public UseMRZPassportDetection getUseMRZPassportDetection() {
		return useMRZPassportDetection;
	}

	public void setUseMRZPassportDetection(UseMRZPassportDetection value) {
		useMRZPassportDetection = value;
	}

	public UseTargetFrameCrop getUseTargetFrameCrop() {
		return useTargetFrameCrop;
	}

	public void setUseTargetFrameCrop(UseTargetFrameCrop value) {
		useTargetFrameCrop = value;
	}

	public UseDocumentDetectionBasedCrop getUseDocumentDetectionBasedCrop() {
		return useDocumentDetectionBasedCrop;
	}

	public void setUseDocumentDetectionBasedCrop(UseDocumentDetectionBasedCrop value) {
		useDocumentDetectionBasedCrop = value;
	}
}
