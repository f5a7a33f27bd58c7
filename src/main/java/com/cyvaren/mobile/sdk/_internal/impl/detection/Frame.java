package com.cyvaren.mobile.sdk._internal.impl.detection;

/**
 * A camera frame or image that detection runs on.
 */
public interface Frame {
    int getWidth();

    int getHeight();
}
