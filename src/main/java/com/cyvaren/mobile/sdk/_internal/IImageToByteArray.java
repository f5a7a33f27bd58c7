/*
 * Turns an Image into bytes; the encoding is up to the implementation.
 */
package com.cyvaren.mobile.sdk._internal;

import com.cyvaren.kmc.ken.engines.data.Image;

public interface IImageToByteArray {
    byte[] toByteArray(Image image);
}
