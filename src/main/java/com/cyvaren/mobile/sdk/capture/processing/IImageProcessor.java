/*
 * Image processor type with no methods.
 */
package com.cyvaren.mobile.sdk.capture.processing;

public interface IImageProcessor {
}
