/*
 * Implements IImageProcessor with no fields or methods of its own; Dagger builds it through the
 * empty @Inject constructor.
 */
package com.cyvaren.mobile.sdk.imageprocessing;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

import javax.inject.Inject;

public class ImageProcessorImpl implements IImageProcessor {
    @Inject
    public ImageProcessorImpl() {
    }
}
