/*
 * An empty interface with no methods, so any class may implement it.
 */
package com.cyvaren.mobile.sdk._internal.capture;

public interface CaptureSource {
}
