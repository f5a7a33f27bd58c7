/*
 * Type without methods; SelfieOverlayView and DocumentBaseOverlayView each keep one in a field.
 */
package com.cyvaren.mobile.sdk._internal.view;

public interface ConfigProvider {
}
