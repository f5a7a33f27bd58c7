/*
 * Declares no members; other code can only name it as a type.
 */
package com.cyvaren.mobile.sdk._internal.camera;

public interface CameraStateHolder {
}
