package com.cyvaren.kmc.ken.engines.data;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * The outcome of a glare removal: the glare-free image, or null with an error.
 */
public interface IGlareResult {
	Image getGlareFreeImage();

	ErrorInfo getErrorInfo();
}
