package com.cyvaren.kmc.ken.engines.processing;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * A processing configuration handed to ImageProcessor.processImage in place of the processor's
 * profiles: output colour and DPI, deskew and crop.
 */
public class ImageProcessorConfiguration {
	public Image.OutputColor outputColor = Image.OutputColor.COLOR;
	public int outputDPI;
	public boolean deskew = true;
	public boolean crop = true;
}
