package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * The images of one finished capture: the primary image and, when glare removal ran, the
 * glare-free image or the error that kept it from being made.
 */
public interface IImagesCaptured {
	Image getPrimaryImage();

	Image getGlareFreeImage();

	ErrorInfo getErrorInfo();
}
